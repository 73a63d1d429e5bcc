/*
 * Shows or hides a view around an animation. For a showing animation it becomes VISIBLE at the
 * start, so it can be seen throughout. For a hiding animation it becomes INVISIBLE only at the
 * end, after it has faded out.
 */
package app.transition;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

import com.google.android.material.transformation.FabTransformationScrimBehavior;

public class VisibilityListener extends AnimatorListenerAdapter {
	public final boolean visible;
	public final View view;

	public VisibilityListener(FabTransformationScrimBehavior behavior, boolean visible, View view) {
		this.visible = visible;
		this.view = view;
	}

	@Override
	public void onAnimationEnd(Animator animation) {
		if (!visible) {
			// INVISIBLE rather than GONE keeps the view's layout space, so nearby views do not
			// move when it hides.
			view.setVisibility(View.INVISIBLE);
		}
	}

	@Override
	public void onAnimationStart(Animator animation) {
		if (visible) {
			view.setVisibility(View.VISIBLE);
		}
	}
}
