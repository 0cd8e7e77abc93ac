/*
 * On invocation, starts a coroutine in the stored scope with EmptyCoroutineContext and default
 * start. The coroutine runs a ScrollToItemAction built from the list state, the position, the
 * index and one focus requester taken from the DualStateHolder at position in items.
 */
package app.ui.blocks;

import androidx.compose.foundation.lazy.LazyListState;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlin.coroutines.EmptyCoroutineContext;

import kotlinx.coroutines.CoroutineScope;

public final class LaunchAction implements Function0 {
    public final int variant;
    public final int index;
    public final int position;
    public final List items;
    public final CoroutineScope scope;
    public final LazyListState state;

    public LaunchAction(int index, int position, List items, CoroutineScope coroutineScope2, LazyListState scrollState, int variant) {
        this.variant = variant;
        this.index = index;
        this.position = position;
        this.items = items;
        this.scope = coroutineScope2;
        this.state = scrollState;
    }

    @Override
    public final Object invoke() {
        // Variant 0 picks firstState and every other variant picks secondState. items must hold a
        // DualStateHolder at position, or the get or the cast throws before anything launches.
        // invoke returns right after launch, not when the coroutine ends.
        switch (this.variant) {
            case 0:
                BuildersKt.launch(this.scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new ScrollToItemAction(this.state, this.position, ((DualStateHolder) this.items.get(this.position)).firstState, this.index));
                return Unit.INSTANCE;
            default:
                BuildersKt.launch(this.scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new ScrollToItemAction(this.state, this.position, ((DualStateHolder) this.items.get(this.position)).secondState, this.index));
                return Unit.INSTANCE;
        }
    }
}
