package app.transition;

import android.view.View;
import android.view.ViewTreeObserver;

import com.google.android.material.expandable.ExpandableWidget;
import com.google.android.material.transformation.ExpandableBehavior;

/**
 * One-shot listener that applies the expandable's current state once layout is done, just before a
 * frame is drawn.
 */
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
        // Unregistered first, so it runs only once per registration.
        view.getViewTreeObserver().removeOnPreDrawListener(this);
        // Does nothing if the behavior's currentState no longer equals viewId.
        if (behavior.currentState == viewId) {
            behavior.onExpandedStateChange((View) expandable, view, expandable.isExpanded(), false);
        }
        // Returning false cancels this draw pass.
        return false;
    }
}
