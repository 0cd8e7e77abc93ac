/*
 * Forwards each hover event from the view it is attached to into the touch-exploration helper, and
 * returns the helper's answer on whether it handled the event.
 */
package app.accessibility2;

import android.view.MotionEvent;
import android.view.View;

import app.accessibility.TouchExplorationHelper;

public final class HoverDelegate implements View.OnHoverListener {
    public final TouchExplorationHelper delegate;


    @Override
    public final boolean onHover(View
                                         unused, MotionEvent
            motionEvent) {
        return this.delegate.dispatchHoverEvent(motionEvent);
    }

    public HoverDelegate(TouchExplorationHelper delegate) {
        this.delegate = delegate;
    }
}
