/*
 * Wraps three static completion callbacks as one RxJava Action. run() casts the stored target to
 * the class that the type code picks and passes it to that class's static method.
 */
package com.evsanor.dravino.android.search;

import io.reactivex.functions.Action;

// Runs the completion action selected by type.
public final class SearchCleanupTask implements Action {
    public final int type;

    public final Object target;

    public SearchCleanupTask(Object target, int type) {
        this.type = type;
        this.target = target;
    }

    @Override
    public final void run() {
        switch (this.type) {
            case 0:
                SearchViewSuggestionAdapter.ClearHistoryRow.refreshAfterClear((SearchViewSuggestionAdapter.ClearHistoryRow) this.target);
                return;
            case 1:
                LocalFtsSearchDbAdapter.clearHistoryNow((LocalFtsSearchDbAdapter) this.target);
                return;
            // Any type other than 0 or 1 lands here, so the target must then be a
            // SearchAutoComplete or the cast throws ClassCastException.
            default:
                SearchAutoComplete.notifyFilterComplete((SearchAutoComplete) this.target);
                return;
        }
    }
}
