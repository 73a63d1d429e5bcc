/*
 * Redraws a view on every animation frame so that properties not tied to layout appear as they
 * change. The behavior argument is accepted but not stored.
 */
package app.transition;

import android.animation.ValueAnimator;
import android.view.View;

import com.google.android.material.transformation.FabTransformationBehavior;

public class InvalidateUpdateListener implements ValueAnimator.AnimatorUpdateListener {
	public final View view;

	public InvalidateUpdateListener(FabTransformationBehavior behavior, View view) {
		this.view = view;
	}

	@Override
	public void onAnimationUpdate(ValueAnimator animation) {
		view.invalidate();
	}
}
