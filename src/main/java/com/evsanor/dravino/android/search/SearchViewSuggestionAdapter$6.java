package com.evsanor.dravino.android.search;

import android.view.View;

import com.evsanor.dravino.android.R;

/**
 * Advanced-search link row. It carries no item, and a tap goes to onAdvancedClick on the search
 * view.
 */
class SearchViewSuggestionAdapter$6 extends SearchViewSuggestionAdapter.SearchItem {

    final SearchViewSuggestionAdapter owner;

    public SearchViewSuggestionAdapter$6(SearchViewSuggestionAdapter adapter, Object item, SearchViewSuggestionAdapter.SearchItemsEnum enumType) {
        adapter.super(item, enumType);
        this.owner = adapter;
    }

    @Override
    public View bindView(View convertView) {
        SearchListItem view = (SearchListItem)convertView;
        if (view == null) {
            view = new SearchListItem(this.owner.getContext(), null);
        }

        // The link style is set on every bind, since views of this type are reused.
        view.txtTitle.setTextAppearance(this.owner.getContext(), R.style.search_links);
        view.txtTitle.setText(this.owner.getContext().getString(R.string.advanced_search));
        view.setOnClickListener(v -> openAdvancedSearch(v));
        return view;
    }

    private void openAdvancedSearch(View v) {
        this.owner.mSearchView.onAdvancedClick();
    }

    // SearchItemActionListener's form of the row's tap.
    static void onItemClick(SearchViewSuggestionAdapter$6 row, View v) {
        row.openAdvancedSearch(v);
    }
}
