/*
 * Binds one suggestion row and the data object it shows to a click listener. On click, the type
 * picks a row class and a data class, both stored objects are cast to them, and that row class's
 * static handler gets the row, the data and the clicked view. Item and data are final and captured
 * at construction, so a listener keeps pointing at the row and data it was built with.
 */
package com.evsanor.dravino.android.search;

import android.view.View;

import com.evsanor.dravino.android.core.catalog.Newspaper;
import com.evsanor.dravino.android.core.hotzone.model.HotSpotInfo;
import com.evsanor.dravino.android.core.net.FTSHistoryService;

// Routes a click on a search item together with its data to the handler selected by type.
public final class SearchItemClickListener implements View.OnClickListener {
    public final int type;

    public final SearchViewSuggestionAdapter.SearchItem item;

    public final Object data;

    public SearchItemClickListener(SearchViewSuggestionAdapter.SearchItem item, Object data, int type) {
        this.type = type;
        this.item = item;
        this.data = data;
    }

    @Override
    public final void onClick(View view) {
        switch (this.type) {
            case 0:
                SearchViewSuggestionAdapter.RecommendationRow.onRecommendationClick((SearchViewSuggestionAdapter.RecommendationRow) this.item, (FTSHistoryService.Recommendation) this.data, view);
                return;
            case 1:
                SearchViewSuggestionAdapter.HistoryRow.onHistoryClick((SearchViewSuggestionAdapter.HistoryRow) this.item, (SearchHistory) this.data, view);
                return;
            case 2:
                SearchViewSuggestionAdapter.HotSpotRow.onHotSpotClick((SearchViewSuggestionAdapter.HotSpotRow) this.item, (HotSpotInfo) this.data, view);
                return;
            // Reached for any type outside 0 to 2; both casts then assume a NewspaperRow and a
            // Newspaper.
            default:
                SearchViewSuggestionAdapter.NewspaperRow.onNewspaperClick((SearchViewSuggestionAdapter.NewspaperRow) this.item, (Newspaper) this.data, view);
                return;
        }
    }
}
