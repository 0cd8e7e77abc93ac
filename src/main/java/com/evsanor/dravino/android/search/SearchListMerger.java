/*
 * Lets RxJava combine two list streams into a search result. apply() casts both inputs to List and
 * passes them, in the order received, with the stored result to the merge the type picks.
 */
package com.evsanor.dravino.android.search;

import java.util.List;

import io.reactivex.functions.BiFunction;

// Combines two lists into the search result selected by type.
public final class SearchListMerger implements BiFunction {
    public final int type;
    public final SearchViewSuggestionAdapter.SearchViewResult result;

    public SearchListMerger(SearchViewSuggestionAdapter.SearchViewResult result, int type) {
        this.type = type;
        this.result = result;
    }

    @Override
    public final Object apply(Object obj, Object obj2) {
        switch (this.type) {
            case 0:
                return SearchViewSuggestionAdapter.mergeHistoryResult(this.result, (List) obj, (List) obj2);
            // Every type except 0 merges recommendations.
            default:
                return SearchViewSuggestionAdapter.mergeRecommendationsResult(this.result, (List) obj, (List) obj2);
        }
    }
}
