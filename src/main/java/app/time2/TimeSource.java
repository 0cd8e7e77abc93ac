/*
 * Timing hooks for frame deltas, delays, offsets and scaled durations. Because each default
 * ignores its arguments, implementers override only the hooks they need.
 */
package app.time2;

import kotlin.coroutines.Continuation;

import motion.y_2;

// Every default implementation returns a zero value.
public interface TimeSource {
    default long frameDelta(int kind, long from, long to) {
        t1.d_2.Companion.getClass();
        return 0L;
    }

    default Object awaitDelay(long value, Continuation continuation) {
        // Returns at once with a zero y_2 instead of waiting, whatever delay is passed.
        y_2.Companion.getClass();
        return new y_2(0L);
    }

    default Object awaitOffset(long from, long to, Continuation continuation) {
        y_2.Companion.getClass();
        return new y_2(0L);
    }

    default long scaledDuration(int kind, long value) {
        t1.d_2.Companion.getClass();
        return 0L;
    }
}
