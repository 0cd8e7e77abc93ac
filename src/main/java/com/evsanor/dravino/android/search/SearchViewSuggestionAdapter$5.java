package com.evsanor.dravino.android.search;

import android.view.View;

import com.evsanor.dravino.android.core.catalog.Newspaper;

import java.text.SimpleDateFormat;

/**
 * Newspaper row. It shows the title plus the latest issue date, formatted with the formatter
 * shared by the build.
 */
class SearchViewSuggestionAdapter$5 extends SearchViewSuggestionAdapter.SearchItem {

    final SearchViewSuggestionAdapter owner;

    final SimpleDateFormat dateFormat;


    public SearchViewSuggestionAdapter$5(SearchViewSuggestionAdapter adapter, Object item, SearchViewSuggestionAdapter.SearchItemsEnum enumType, SimpleDateFormat dateFormat) {
        adapter.super(item, enumType);
        this.dateFormat = dateFormat;
        this.owner = adapter;
    }

    @Override
    public View bindView(View convertView) {
        SearchSourcesViewHolder view = (SearchSourcesViewHolder)convertView;
        if (view == null) {
            view = new SearchSourcesViewHolder(this.owner.getContext(), null);
        }

        final Newspaper newspaper = (Newspaper)item;
        view.getTxtTitle().setText(newspaper.getTitle());
        view.setOnClickListener(v -> selectSource(newspaper, v));
        // Without a date the description is hidden rather than left showing a recycled row's text.
        if (newspaper.latestIssueDate != null) {
            view.getTxtDescription().setText(this.dateFormat.format(newspaper.latestIssueDate));
            view.getTxtDescription().setVisibility(View.VISIBLE);
        } else {
            view.getTxtDescription().setVisibility(View.GONE);
        }

        return view;
    }

    private void selectSource(Newspaper value, View v) {
        // The keyboard is hidden before navigation starts.
        this.owner.mSearchView.hideKeyboard();
        this.owner.openSource(value);
    }

    // SearchItemClickListener's form of the row's tap.
    static void onNewspaperClick(SearchViewSuggestionAdapter$5 row, Newspaper value, View v) {
        row.selectSource(value, v);
    }
}
