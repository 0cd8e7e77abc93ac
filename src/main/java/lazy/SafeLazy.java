/*
 * Computes a value once and caches it in the volatile field c, which holds the UNINITIALIZED_VALUE
 * sentinel until a value is stored. getValue runs the initializer without any lock, so concurrent
 * callers may each run it. Only the first compare-and-set from the sentinel stores its result, and
 * every later caller returns that stored value. After a successful store the initializer reference
 * is dropped.
 */
package lazy;

import java.io.Serializable;
import java.util.concurrent.atomic.AtomicReferenceFieldUpdater;

import kotlin.Lazy;
import kotlin.SafePublicationLazyImpl$Companion;
import kotlin.UNINITIALIZED_VALUE;
import kotlin.jvm.functions.Function0;

public final class SafeLazy implements Lazy, Serializable {
    public static final SafePublicationLazyImpl$Companion Companion = new SafePublicationLazyImpl$Companion(0);
    // The updater finds the value field by its name "c".
    public static final AtomicReferenceFieldUpdater<SafeLazy, Object> valueUpdater = AtomicReferenceFieldUpdater.newUpdater(SafeLazy.class, Object.class, "c");
    public volatile Function0<? extends Object> initializer;
    public volatile Object c = UNINITIALIZED_VALUE.INSTANCE;

    @Override
    public final Object getValue() {
        Object obj = this.c;
        UNINITIALIZED_VALUE uninitializedValue = UNINITIALIZED_VALUE.INSTANCE;
        if (obj != uninitializedValue) {
            return obj;
        }
        // Read once into a local because a winning thread may set the field to null after
        // publishing.
        Function0<? extends Object> function0 = this.initializer;
        if (function0 != null) {
            Object invoke = function0.invoke();
            AtomicReferenceFieldUpdater<SafeLazy, Object> atomicReferenceFieldUpdater = valueUpdater;
            do {
                // Succeeds only while c still holds the sentinel; a losing thread loops only while
                // c still reads as the sentinel, then returns the winner's value below.
                if (atomicReferenceFieldUpdater.compareAndSet(this, uninitializedValue, invoke)) {
                    // Drops the reference so the initializer and whatever it captures can be
                    // garbage-collected.
                    this.initializer = null;
                    return invoke;
                }
            } while (atomicReferenceFieldUpdater.get(this) == uninitializedValue);
        }
        return this.c;
    }

    @Override
    public final boolean isInitialized() {
        return this.c != UNINITIALIZED_VALUE.INSTANCE;
    }

    @Override
    public final String toString() {
        // Only an already stored value is printed, so toString does not run the initializer.
        if (this.c != UNINITIALIZED_VALUE.INSTANCE) {
            return String.valueOf(getValue());
        }
        return "Lazy value not initialized yet.";
    }
}
