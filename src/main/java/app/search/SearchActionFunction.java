package app.search;

import app.news.ui.AppUiUtils;

import events.SearchScreenEvent;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import t50.MutableStateFlow;

/**
 * A single Function0 whose branch value picks the action. Any value above 4 takes the state-update
 * path.
 */
public final class SearchActionFunction implements Function0 {
    public final int branch;
    public final SearchViewModel2 screen;

    public SearchActionFunction(SearchViewModel2 screen, int i) {
        this.branch = i;
        this.screen = screen;
    }

    @Override
    public final Object invoke() {
        switch (this.branch) {
            case 0:
                this.screen.eventSender.send(SearchScreenEvent.INSTANCE);
                return Unit.INSTANCE;
            case 1:
                this.screen.returnToSearch();
                return Unit.INSTANCE;
            // Branches 1 and 2 behave the same: both return to search.
            case 2:
                this.screen.returnToSearch();
                return Unit.INSTANCE;
            case 3:
                AppUiUtils.applyRightLeftTransition(this.screen.navigationManager);
                return Unit.INSTANCE;
            case 4:
                // Results are requested only while pendingCursor is non-null. Otherwise this
                // branch does nothing.
                if (this.screen.pendingCursor != null) {
                    SearchViewModel2.requestResults$default(this.screen, 0, null, null, 7);
                }
                return Unit.INSTANCE;
            default:
                // Retries the state update until the compare-and-set succeeds.
                while (true) {
                    MutableStateFlow stateFlow = this.screen.uiState;
                    Object value = stateFlow.getValue();
                    // Each attempt re-reads the current value, so a concurrent update is never
                    // overwritten by a stale copy.
                    if (stateFlow.compareAndSet(value, UiState.copy$default((UiState) value, null, null, false, false, null, 27))) {
                        return Unit.INSTANCE;
                    }
                }
        }
    }
}
