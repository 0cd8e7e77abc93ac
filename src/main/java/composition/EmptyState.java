/*
 * Runs block as a coroutine in a scope built from the given context while it is attached to a
 * composition. Re-attaching first cancels a job that is still running, with the message "Old job
 * was still running!", and then launches a new one. Detach and abandon both cancel the current job
 * with LeftCompositionCancellation and clear the reference, so a later attach starts fresh.
 */
package composition;

import kotlin.coroutines.CoroutineContext;
import kotlin.jvm.functions.Function2;

public final class EmptyState implements CompositionObserver {
    public final Function2 block;
    public coroutines.DeferredJob job;
    public final scopes.CoroutineScope2 scope;

    public EmptyState(CoroutineContext coroutineContext, Function2 function2) {
        this.block = function2;
        this.scope = coroutines.CoroutineScopeProvider.scopeOf(coroutineContext);
    }

    @Override
    public final void onAttached() {
        coroutines.Job current = this.job;
        if (current != null) {
            current.cancel(coroutines.CoroutineLauncher.cancellationException("Old job was still running!", null));
        }
        this.job = coroutines.CoroutineLauncher.launch(this.scope, null, null, this.block, 3);
    }

    @Override
    public final void onAbandoned() {
        coroutines.Job current = this.job;
        if (current != null) {
            current.cancelWith(new LeftCompositionCancellation());
        }
        this.job = null;
    }

    @Override
    public final void onDetached() {
        coroutines.Job current = this.job;
        if (current != null) {
            current.cancelWith(new LeftCompositionCancellation());
        }
        this.job = null;
    }
}
