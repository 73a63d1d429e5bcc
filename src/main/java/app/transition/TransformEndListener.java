package app.transition;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import com.google.android.material.transformation.ExpandableTransformationBehavior;

import java.lang.reflect.Field;

/**
 * Clears the behavior's running-animation reference once the animation is over.
 */
public class TransformEndListener extends AnimatorListenerAdapter {
	public final ExpandableTransformationBehavior behavior;

	public TransformEndListener(ExpandableTransformationBehavior behavior) {
		this.behavior = behavior;
	}

	@Override
	public void onAnimationEnd(Animator animation) {
		// Runs after a cancel as well as after a normal finish. The library keeps currentAnimation
		// private, so it is cleared reflectively.
		try {
			Field currentAnimation = ExpandableTransformationBehavior.class.getDeclaredField("currentAnimation");
			currentAnimation.setAccessible(true);
			currentAnimation.set(behavior, null);
		} catch (ReflectiveOperationException e) {
			throw new IllegalStateException(e);
		}
	}
}
