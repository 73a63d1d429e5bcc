/*
 * Makes the Material circular-reveal frame layout available in this package, with only the
 * constructor that XML inflation uses.
 */
package app.transition;

import android.content.Context;
import android.util.AttributeSet;

import com.google.android.material.circularreveal.CircularRevealFrameLayout;

public class RevealFrameLayout extends CircularRevealFrameLayout {
	public RevealFrameLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
