/*
 * Turns an upstream error into a fallback value for the suggestion adapter. apply() casts its
 * input to Throwable and returns whatever the static handler chosen by type produces.
 */
package com.evsanor.dravino.android.search;

import io.reactivex.functions.Function;

// Maps an error to the fallback result selected by type.
public final class SearchErrorMapper implements Function {
    public final int type;

    public SearchErrorMapper(int type) {
        this.type = type;
    }

    @Override
    public final Object apply(Object obj) {
        switch (this.type) {
            case 0:
                return SearchViewSuggestionAdapter.emptySourcesOnError((Throwable) obj);
            case 1:
                return SearchViewSuggestionAdapter.emptyHistoryOnError((Throwable) obj);
            case 2:
                return SearchViewSuggestionAdapter.emptyRecommendationsOnError((Throwable) obj);
            // Types 3 and above, and any negative type, all reach the channels fallback.
            default:
                return SearchViewSuggestionAdapter.emptyChannelsOnError((Throwable) obj);
        }
    }
}
