/*
 * Gives the SearchView buttons one listener class. The type fixed at construction picks which
 * static SearchView handler onClick calls, passing the owning view and the clicked view.
 */
package com.evsanor.dravino.android.search;

import android.view.View;

// Routes clicks to the SearchView handler selected by type.
public final class SearchViewClickListener implements View.OnClickListener {
    public final int type;
    public final SearchView searchView;

    public SearchViewClickListener(SearchView searchView, int type) {
        this.type = type;
        this.searchView = searchView;
    }

    @Override
    public final void onClick(View view) {
        switch (this.type) {
            case 0:
                SearchView.onBackClick(this.searchView, view);
                return;
            case 1:
                SearchView.onClearClick(this.searchView, view);
                return;
            case 2:
                SearchView.onVoiceSearchClick(this.searchView, view);
                return;
            // Types 3 and up, and any negative value, fall through to the search handler.
            default:
                SearchView.onSearchClick(this.searchView, view);
                return;
        }
    }
}
