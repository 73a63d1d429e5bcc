/*
 * Puts an overlay drawable on a circular-reveal widget for as long as one animation runs: it is
 * set at the start and cleared at the end. The behavior argument is accepted but not stored.
 */
package app.transition;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.graphics.drawable.Drawable;

import com.google.android.material.circularreveal.CircularRevealWidget;
import com.google.android.material.transformation.FabTransformationBehavior;

public class RevealOverlayListener extends AnimatorListenerAdapter {
	public final CircularRevealWidget revealable;
	public final Drawable overlayDrawable;

	public RevealOverlayListener(FabTransformationBehavior behavior, CircularRevealWidget revealable, Drawable overlayDrawable) {
		this.revealable = revealable;
		this.overlayDrawable = overlayDrawable;
	}

	@Override
	public void onAnimationEnd(Animator animation) {
		// Setting null removes the overlay, so the widget draws normally once the animation ends,
		// whether it finished or was cancelled.
		revealable.setCircularRevealOverlayDrawable(null);
	}

	@Override
	public void onAnimationStart(Animator animation) {
		revealable.setCircularRevealOverlayDrawable(overlayDrawable);
	}
}
