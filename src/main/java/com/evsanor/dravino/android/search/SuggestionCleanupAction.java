package com.evsanor.dravino.android.search;

import app.func.a_2;

/**
 * Holds no state, so every instance does the same thing when run.
 */
public final class SuggestionCleanupAction implements a_2 {
    @Override
    public final void run() {
        SearchViewSuggestionAdapter$7.onClearDone();
    }
}
