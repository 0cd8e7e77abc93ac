/*
 * An RxJava Action with no state that calls ClearHistoryRow.onClearDone() each time it runs.
 */
package com.evsanor.dravino.android.search;

import io.reactivex.functions.Action;

public final class SuggestionCleanupAction implements Action {
    @Override
    public final void run() {
        SearchViewSuggestionAdapter.ClearHistoryRow.onClearDone();
    }
}
