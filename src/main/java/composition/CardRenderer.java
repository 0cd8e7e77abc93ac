/*
 * Ties a coroutine scope to the composition. Both abandon and detach cancel the scope with
 * LeftCompositionCancellation. Attaching does nothing, so the scope is live from construction
 * onward.
 */
package composition;

public final class CardRenderer implements CompositionObserver {
    public final scopes.CoroutineScope2 scope;

    public CardRenderer(scopes.CoroutineScope2 scope) {
        this.scope = scope;
    }

    @Override
    public final void onAttached() {
    }

    @Override
    public final void onAbandoned() {
        coroutines.CoroutineScopeProvider.cancel(this.scope, new LeftCompositionCancellation());
    }

    @Override
    public final void onDetached() {
        coroutines.CoroutineScopeProvider.cancel(this.scope, new LeftCompositionCancellation());
    }
}
