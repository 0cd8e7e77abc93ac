/*
 * Immutable pairing of a Kotlin one-argument callback with a priority and a request code. The
 * class itself neither orders callbacks by priority nor matches request codes; it only carries the
 * three values.
 */
package app.lifecycle;

import kotlin.jvm.functions.Function1;

public final class PriorityCallback {
    public static final Companion Companion = new Companion();
    public final Function1 callback;
    public final int priority;
    public final int requestCode;

    public PriorityCallback(int priority, int requestCode, Function1 function) {
        this.priority = priority;
        this.requestCode = requestCode;
        this.callback = function;
    }

    /** The class's (empty) companion object. */
    public static final class Companion {
    }
}
