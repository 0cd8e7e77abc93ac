/*
 * One callback class serves several search screen actions. The action is chosen by the branch
 * number fixed at construction and runs against the shared SearchViewModel2 each time invoke is
 * called.
 */
package app.search;

import app.news.ui.AppUiUtils;

import pages.PageSection;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import kotlinx.coroutines.flow.MutableStateFlow;

public final class SearchActionFunction implements Function0 {
    public final int branch;
    public final SearchViewModel2 screen;

    public SearchActionFunction(SearchViewModel2 screen, int branch) {
        this.branch = branch;
        this.screen = screen;
    }

    @Override
    public final Object invoke() {
        // Branches 1 and 2 do the same thing, and any other number outside 0 to 4, negative
        // included, takes the default branch.
        switch (this.branch) {
            case 0:
                this.screen.sendEvent(PageSection.Search.INSTANCE);
                return Unit.INSTANCE;
            case 1:
                this.screen.returnToSearch();
                return Unit.INSTANCE;
            case 2:
                this.screen.returnToSearch();
                return Unit.INSTANCE;
            case 3:
                AppUiUtils.applyRightLeftTransition(this.screen.getNavigationManager());
                return Unit.INSTANCE;
            case 4:
                // Branch 4 does nothing while the pending cursor is null.
                if (this.screen.getPendingCursor() != null) {
                    this.screen.loadMore();
                }
                return Unit.INSTANCE;
            default:
                // Retries the state update until the compare-and-set succeeds.
                while (true) {
                    MutableStateFlow stateFlow = this.screen.getUiState();
                    Object value = stateFlow.getValue();
                    // The copy keeps every field but passes false as the third argument; if
                    // another writer changes the state between getValue and compareAndSet, the
                    // loop reads it again and applies the change to the newer value.
                    if (stateFlow.compareAndSet(value, ((UiState) value).copy(((UiState) value).getCategories(), ((UiState) value).getResults(), false, ((UiState) value).getHasNext(), ((UiState) value).getStep()))) {
                        return Unit.INSTANCE;
                    }
                }
        }
    }
}
