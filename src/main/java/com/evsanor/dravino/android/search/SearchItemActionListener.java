/*
 * Adapts two row click handlers to View.OnClickListener. onClick casts the stored item to the row
 * class the type picks and forwards it, with the clicked view, to that class's static handler.
 */
package com.evsanor.dravino.android.search;

import android.view.View;

// Routes a click on a search item to the handler selected by type.
public final class SearchItemActionListener implements View.OnClickListener {
    public final int type;

    public final SearchViewSuggestionAdapter.SearchItem item;

    public SearchItemActionListener(SearchViewSuggestionAdapter.SearchItem item, int type) {
        this.type = type;
        this.item = item;
    }

    @Override
    public final void onClick(View view) {
        switch (this.type) {
            case 0:
                SearchViewSuggestionAdapter.AdvancedSearchRow.onItemClick((SearchViewSuggestionAdapter.AdvancedSearchRow) this.item, view);
                return;
            // Every type but 0 takes this arm, so the item must then be a ClearHistoryRow.
            default:
                SearchViewSuggestionAdapter.ClearHistoryRow.onClearClick((SearchViewSuggestionAdapter.ClearHistoryRow) this.item, view);
                return;
        }
    }
}
