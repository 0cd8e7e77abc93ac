package com.evsanor.dravino.android.search;

import android.view.View;

import com.evsanor.dravino.android.di.ServiceLocator;
import com.evsanor.dravino.android.navigation.NavigationController;

/**
 * History row. It shows the stored query; a tap logs a "history" click and sets that query back
 * into the search box.
 */
class SearchViewSuggestionAdapter$3 extends SearchViewSuggestionAdapter.SearchItem {

    final SearchViewSuggestionAdapter owner;

    public SearchViewSuggestionAdapter$3(SearchViewSuggestionAdapter adapter, Object item, SearchViewSuggestionAdapter.SearchItemsEnum enumType) {
        adapter.super(item, enumType);
        this.owner = adapter;
    }

    @Override
    public View bindView(View convertView) {
        SearchListItem view = (SearchListItem)convertView;
        if (view == null) {
            view = new SearchListItem(this.owner.getContext(), null);
        }

        // The cast holds because only History items are built with this class.
        final SearchHistory historyItem = (SearchHistory)this.item;
        view.txtTitle.setText(historyItem.value);
        view.setOnClickListener(v -> selectHistory(historyItem, v));
        return view;
    }

    private void selectHistory(SearchHistory value, View v) {
        ServiceLocator.getInstance().getAnalyticsTracker().PR_Search_Dropdown_Clicked(NavigationController.getActivity(this.owner.getContext()), "history", value.value);
        this.owner.mSearchView.setQuery(value.value, true);
    }


    // SearchItemClickListener's form of the row's tap.
    static void onHistoryClick(SearchViewSuggestionAdapter$3 row, SearchHistory value, View v) {
        row.selectHistory(value, v);
    }
}
