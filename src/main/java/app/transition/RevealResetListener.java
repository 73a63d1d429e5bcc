/*
 * When an animation ends, it widens a circular-reveal widget's clip circle so that the whole
 * widget is shown again. The behavior argument is accepted but not stored.
 */
package app.transition;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import com.google.android.material.circularreveal.CircularRevealWidget;
import com.google.android.material.transformation.FabTransformationBehavior;

public class RevealResetListener extends AnimatorListenerAdapter {
	public final CircularRevealWidget revealable;

	public RevealResetListener(FabTransformationBehavior behavior, CircularRevealWidget revealable) {
		this.revealable = revealable;
	}

	@Override
	public void onAnimationEnd(Animator animation) {
		CircularRevealWidget.RevealInfo revealInfo = revealable.getRevealInfo();
		// Float.MAX_VALUE is the largest float, so no point of the view lies outside the circle
		// and nothing is clipped.
		revealInfo.radius = Float.MAX_VALUE;
		revealable.setRevealInfo(revealInfo);
	}
}
