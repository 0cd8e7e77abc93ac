package com.evsanor.dravino.android.search;

import java.util.List;

import io.reactivex.functions.Function;

// Maps a list with the conversion selected by type.
public final class SuggestionListMapper implements Function {
    public final int type;

    public final SearchViewSuggestionAdapter$1 owner;

    public SuggestionListMapper(SearchViewSuggestionAdapter$1 owner, int type) {
        this.type = type;
        this.owner = owner;
    }

    @Override
    public final Object apply(Object obj) {
        // Types map as 0 recommendations, 1 history and 2 hot spots, and any other value gives
        // newspaper items. The received value must be a List for every type.
        switch (this.type) {
            case 0:
                return SearchViewSuggestionAdapter$1.toRecommendationItems(this.owner, (List) obj);
            case 1:
                return SearchViewSuggestionAdapter$1.toHistoryItems(this.owner, (List) obj);
            case 2:
                return SearchViewSuggestionAdapter$1.toHotSpotItems(this.owner, (List) obj);
            default:
                return SearchViewSuggestionAdapter$1.toNewspaperItems(this.owner, (List) obj);
        }
    }
}
