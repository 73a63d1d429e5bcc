/*
 * Tests the transition listeners by driving each one against a real scrim behavior, a real sheet
 * behavior and plain views, then checking what the listener changed. Animator listeners run on a
 * short value animator through run, so each test can check state once between the start and end
 * callbacks and again after the end. ScrimBehavior records every expanded-state change it receives
 * as text, so a test can see whether a listener applied a state. JUnit builds a new instance for
 * each test, so the fields below start fresh each time and nothing carries over between tests.
 */
package app.transition;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.view.ContextThemeWrapper;
import android.view.View;

import com.google.android.material.circularreveal.CircularRevealWidget;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.transformation.ExpandableTransformationBehavior;
import com.google.android.material.transformation.FabTransformationScrimBehavior;
import com.google.android.material.transformation.FabTransformationSheetBehavior;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;

@RunWith(RobolectricTestRunner.class)
public class TransitionListenersTest {

    /**
     * The Material widgets below are built with this themed context because they expect a Material
     * Components theme; a bare application context is not enough.
     */
    private final Context context = new ContextThemeWrapper(RuntimeEnvironment.getApplication(),
            com.google.android.material.R.style.Theme_MaterialComponents_Light_NoActionBar);
    private final FloatingActionButton fab = new FloatingActionButton(context);
    private final View scrim = new View(context);
    /**
     * Shared by the fab, scrim and listener tests: expand() starts its animation, and the
     * listeners receive it as their behavior.
     */
    private final ScrimBehavior behavior = new ScrimBehavior();
    private final FabTransformationSheetBehavior sheet = new FabTransformationSheetBehavior();

    /** The real scrim behavior, noting each state change it is asked for as "expanded,animated;". */
    static class ScrimBehavior extends FabTransformationScrimBehavior {
        /**
         * Grows by one entry per call, for example "true,false;" for an unanimated expand, so a
         * test can compare the whole sequence with one string.
         */
        String changes = "";

        @Override
        protected boolean onExpandedStateChange(View dependency, View child, boolean expanded, boolean animated) {
            changes += expanded + "," + animated + ";";
            // Still delegates, so the real scrim behavior runs and the listeners see its normal
            // state.
            return super.onExpandedStateChange(dependency, child, expanded, animated);
        }
    }

    /** Expands the fab, which puts the behavior in its expanded state (1) and starts its animation. */
    private void expand() {
        fab.setExpanded(true);
        // The parent argument is null, and the scrim and fab take the child and dependency roles;
        // this is the call that starts the behavior's animation.
        behavior.onDependentViewChanged(null, scrim, fab);
        // Cleared so that later assertions see only the changes made by the listener under test,
        // not the one made while expanding.
        behavior.changes = "";
    }

    /**
     * Runs one animation through the listener: start() fires the start callback, atStart runs
     * while the animation is still running, and end() jumps to the final value and fires the end
     * callback.
     */
    private static void run(Animator.AnimatorListener listener, Runnable atStart) {
        ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f);
        animator.addListener(listener);
        animator.start();
        atStart.run();
        animator.end();
    }

    @Test
    public void expandPreDrawListenerAppliesTheStateOnlyWhileItIsCurrent() {
        expand();
        // State 2 does not match the behavior's current state, so the first pass records no
        // change, although the listener still returns true and lets drawing go on.
        scrim.getViewTreeObserver().addOnPreDrawListener(new ExpandPreDrawListener(behavior, scrim, 2, fab));
        assertTrue(scrim.getViewTreeObserver().dispatchOnPreDraw());
        assertEquals("", behavior.changes);

        // State 1 matches, so the state is applied once, without animation ("true,false;"), and
        // the test expects a further pre-draw pass to add nothing.
        scrim.getViewTreeObserver().addOnPreDrawListener(new ExpandPreDrawListener(behavior, scrim, 1, fab));
        assertTrue(scrim.getViewTreeObserver().dispatchOnPreDraw());
        assertEquals("true,false;", behavior.changes);
        scrim.getViewTreeObserver().dispatchOnPreDraw();
        assertEquals("true,false;", behavior.changes);
    }

    @Test
    public void transformEndListenerClearsTheCurrentAnimation() throws Exception {
        expand();
        // The field is private in the library class, so the test reaches it by reflection to see
        // whether an animation is held.
        Field currentAnimation = ExpandableTransformationBehavior.class.getDeclaredField("currentAnimation");
        currentAnimation.setAccessible(true);
        // Precondition: expand() has to leave an animation in place, or the null check after the
        // run would prove nothing.
        assertNotNull(currentAnimation.get(behavior));

        run(new TransformEndListener(behavior), () -> { });
        assertNull(currentAnimation.get(behavior));
    }

    @Test
    public void visibilityListenerShowsAtTheStartAndHidesAtTheEnd() {
        // Starts hidden so the show at the start of the animation can be observed.
        scrim.setVisibility(View.INVISIBLE);
        run(new VisibilityListener(behavior, true, scrim), () -> assertEquals(View.VISIBLE, scrim.getVisibility()));
        assertEquals(View.VISIBLE, scrim.getVisibility());

        // When hiding, the view stays visible for the whole run and becomes invisible only in the
        // end callback.
        run(new VisibilityListener(behavior, false, scrim), () -> assertEquals(View.VISIBLE, scrim.getVisibility()));
        assertEquals(View.INVISIBLE, scrim.getVisibility());
    }

    @Test
    public void revealListenersSetTheOverlayWhileRunningAndResetTheRadius() {
        RevealFrameLayout reveal = new RevealFrameLayout(context, null);
        Drawable overlay = new ColorDrawable(0x80000000);
        // The overlay is set only while the animation runs, and the end callback clears it again.
        run(new RevealOverlayListener(sheet, reveal, overlay),
                () -> assertSame(overlay, reveal.getCircularRevealOverlayDrawable()));
        assertNull(reveal.getCircularRevealOverlayDrawable());

        // A known size fixes the corners, so the reset radius can be worked out.
        reveal.layout(0, 0, 300, 400);
        reveal.setRevealInfo(new CircularRevealWidget.RevealInfo(0f, 0f, 10f));
        // With the centre at (0, 0), the furthest corner is (300, 400), which lies at the square
        // root of 90000 + 160000, that is 500.
        run(new RevealResetListener(sheet, reveal), () -> { });
        // A radius past the furthest corner is reported as the distance to that corner.
        assertEquals(500f, reveal.getRevealInfo().radius, 0.01f);
    }

    @Test
    public void invalidateUpdateListenerRedrawsOnEachFrame() {
        ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f);
        animator.addUpdateListener(new InvalidateUpdateListener(sheet, scrim));
        // Clears the flag first, so an invalidation made before the animation cannot satisfy the
        // check.
        shadowOf(scrim).clearWasInvalidated();
        animator.start();
        animator.end();
        assertTrue(shadowOf(scrim).wasInvalidated());
    }
}
