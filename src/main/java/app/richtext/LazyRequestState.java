/*
 * Holds an atomically swappable pending-request slot, which starts as null. It also holds a
 * CompletableDeferred created without a parent job, so cancelling some other job does not cancel
 * it.
 */
package app.richtext;

import java.util.concurrent.atomic.AtomicReference;

import kotlinx.coroutines.CompletableDeferred;
import kotlinx.coroutines.CompletableDeferredKt;
import kotlinx.coroutines.Job;

public final class LazyRequestState {

    public final AtomicReference pendingRequest = new AtomicReference(null);
    public final CompletableDeferred completion = CompletableDeferredKt.CompletableDeferred((Job) null);
}
