/*
 * Performs a one-time action just before the next frame: once a layout has run, it tells a
 * Material ExpandableBehavior to apply its expanded or collapsed state to the dependent view
 * without animating. The listener unregisters itself first, then acts only if the behavior's
 * current state still equals the viewId it was created with.
 */
package app.transition;

import android.view.View;
import android.view.ViewTreeObserver;

import com.google.android.material.expandable.ExpandableWidget;
import com.google.android.material.transformation.ExpandableBehavior;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

public class ExpandPreDrawListener implements ViewTreeObserver.OnPreDrawListener {
    public final ExpandableBehavior behavior;
    public final ExpandableWidget expandable;
    public final int viewId;
    public final View view;

    public ExpandPreDrawListener(ExpandableBehavior behavior, View view, int viewId, ExpandableWidget expandable) {
        this.behavior = behavior;
        this.view = view;
        this.viewId = viewId;
        this.expandable = expandable;
    }

    @Override
    public boolean onPreDraw() {
        // Removing the listener before any other work means it runs on one pre-draw pass only,
        // even if the reflection below throws.
        view.getViewTreeObserver().removeOnPreDrawListener(this);
        // Does nothing if the behavior's currentState no longer equals viewId. The library keeps
        // currentState private and onExpandedStateChange protected, so both are reached
        // reflectively.
        try {
            Field currentState = ExpandableBehavior.class.getDeclaredField("currentState");
            currentState.setAccessible(true);
            if (currentState.getInt(behavior) == viewId) {
                Method onExpandedStateChange = ExpandableBehavior.class.getDeclaredMethod("onExpandedStateChange", View.class, View.class, boolean.class, boolean.class);
                onExpandedStateChange.setAccessible(true);
                // The widget's current isExpanded() value is passed as the target state, and false
                // turns off animation, so the dependent view jumps straight to that state.
                onExpandedStateChange.invoke(behavior, expandable, view, expandable.isExpanded(), false);
            }
        } catch (ReflectiveOperationException e) {
            // Reflection errors are turned into an unchecked exception, because onPreDraw cannot
            // throw checked ones.
            throw new IllegalStateException(e);
        }
        // Returning false cancels the current drawing pass, so the frame is drawn again after the
        // state change above.
        return false;
    }
}
