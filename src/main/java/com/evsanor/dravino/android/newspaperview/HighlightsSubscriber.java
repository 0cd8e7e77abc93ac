/*
 * Forwards each tick from a stream of Long values to static hooks on BasePageDisplay, together
 * with the display and weak view reference captured at construction. One instance serves as both
 * the filter and the consumer, and any non-Long value fails the cast.
 */
package com.evsanor.dravino.android.newspaperview;

import app.func.ThrowingConsumer;
import app.func.ValuePredicate;

import java.lang.ref.WeakReference;

public final class HighlightsSubscriber implements ValuePredicate, ThrowingConsumer {
    public final BasePageDisplay display;
    public final WeakReference viewRef;

    public HighlightsSubscriber(BasePageDisplay display, WeakReference viewRef) {
        this.display = display;
        this.viewRef = viewRef;
    }

    @Override
    public void accept(Object value) {
        BasePageDisplay.acceptHighlightsTick(this.display, this.viewRef, (Long) value);
    }

    @Override
    public boolean test(Object value) {
        return BasePageDisplay.testHighlightsTick(this.display, this.viewRef, (Long) value);
    }
}
