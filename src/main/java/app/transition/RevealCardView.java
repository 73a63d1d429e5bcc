/*
 * Makes the Material circular-reveal card view available in this package, with only the
 * constructor that XML inflation uses.
 */
package app.transition;

import android.content.Context;
import android.util.AttributeSet;

import com.google.android.material.circularreveal.cardview.CircularRevealCardView;

public class RevealCardView extends CircularRevealCardView {
	public RevealCardView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
