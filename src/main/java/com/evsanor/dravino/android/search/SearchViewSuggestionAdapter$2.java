package com.evsanor.dravino.android.search;

import android.view.View;

import com.evsanor.dravino.android.core.net.FTSHistoryService;
import com.evsanor.dravino.android.di.ServiceLocator;
import com.evsanor.dravino.android.navigation.NavigationController;

/**
 * Recommendation row. It shows the recommendation text; a tap logs a "suggestion" click and puts
 * the text into the search box with the true flag.
 */
class SearchViewSuggestionAdapter$2 extends SearchViewSuggestionAdapter.SearchItem {

    final SearchViewSuggestionAdapter owner;

    public SearchViewSuggestionAdapter$2(SearchViewSuggestionAdapter adapter, Object item, SearchViewSuggestionAdapter.SearchItemsEnum enumType) {
        adapter.super(item, enumType);
        this.owner = adapter;
    }

    @Override
    public View bindView(View convertView) {
        SearchListItem view = (SearchListItem)convertView;
        if (view == null) {
            view = new SearchListItem(this.owner.getContext(), null);
        }

        FTSHistoryService.Recommendation recommendation = (FTSHistoryService.Recommendation)this.item;
        view.txtTitle.setText(recommendation.value);
        // The listener is replaced on every bind, so a recycled view never keeps the previous
        // row's item.
        view.setOnClickListener(v -> selectRecommendation(recommendation, v));
        return view;
    }

    private void selectRecommendation(FTSHistoryService.Recommendation value, View v) {
        ServiceLocator.getInstance().getAnalyticsTracker().PR_Search_Dropdown_Clicked(NavigationController.getActivity(this.owner.getContext()), "suggestion", value.value);
        this.owner.mSearchView.setQuery(value.value, true);
    }

    // SearchItemClickListener's form of the row's tap.
    static void onRecommendationClick(SearchViewSuggestionAdapter$2 row, FTSHistoryService.Recommendation value, View v) {
        row.selectRecommendation(value, v);
    }
}
