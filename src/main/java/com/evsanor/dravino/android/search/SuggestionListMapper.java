/*
 * Maps a list emitted by an RxJava stream into suggestion items. apply() casts its input to List
 * and passes it, with the owning SuggestionFilter, to the conversion the type picks.
 */
package com.evsanor.dravino.android.search;

import java.util.List;

import io.reactivex.functions.Function;

// Maps a list with the conversion selected by type.
public final class SuggestionListMapper implements Function {
    public final int type;

    /**
     * Passed to every conversion, so each mapper stays tied to the filter that built it.
     */
    public final SearchViewSuggestionAdapter.SuggestionFilter owner;

    public SuggestionListMapper(SearchViewSuggestionAdapter.SuggestionFilter owner, int type) {
        this.type = type;
        this.owner = owner;
    }

    @Override
    public final Object apply(Object obj) {
        switch (this.type) {
            case 0:
                return SearchViewSuggestionAdapter.SuggestionFilter.toRecommendationItems(this.owner, (List) obj);
            case 1:
                return SearchViewSuggestionAdapter.SuggestionFilter.toHistoryItems(this.owner, (List) obj);
            case 2:
                return SearchViewSuggestionAdapter.SuggestionFilter.toHotSpotItems(this.owner, (List) obj);
            // Any type outside 0 to 2 converts newspapers.
            default:
                return SearchViewSuggestionAdapter.SuggestionFilter.toNewspaperItems(this.owner, (List) obj);
        }
    }
}
