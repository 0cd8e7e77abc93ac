package com.evsanor.dravino.android.search;

import android.view.View;

import com.evsanor.dravino.android.R;
import com.evsanor.dravino.android.core.net.FTSHistoryService;
import com.evsanor.dravino.android.di.ServiceLocator;

/**
 * Clear-history link row. A tap clears both the local and the online history.
 */
class SearchViewSuggestionAdapter$7 extends SearchViewSuggestionAdapter.SearchItem {

    final SearchViewSuggestionAdapter owner;

    public SearchViewSuggestionAdapter$7(SearchViewSuggestionAdapter adapter, Object item, SearchViewSuggestionAdapter.SearchItemsEnum enumType) {
        adapter.super(item, enumType);
        this.owner = adapter;
    }

    @Override
    public View bindView(View convertView) {
        SearchListItem view = (SearchListItem)convertView;
        if (view == null) {
            view = new SearchListItem(this.owner.getContext(), null);
        }

        view.txtTitle.setTextAppearance(this.owner.getContext(), R.style.search_links);
        view.txtTitle.setText(this.owner.getContext().getString(R.string.clear_history));
        view.setOnClickListener(v -> clearHistory(v));
        return view;
    }

    private void showDropDown() {
        // Re-shows the list only when the edit field has focus and the popup is already open, so a
        // dismissed popup is not reopened.
        if (this.owner.mSearchView.isEditFocused() && this.owner.mSearchView.isPopupShowing()) {
            this.owner.mSearchView.showDropDown(true);
        }

    }

    /**
     * Both observers are kept in mClearHistorySubscription, which onDestroy also handles.
     */
    private void clearHistory(View view) {
        this.owner.mClearHistorySubscription.d();

        // clears the local history, nothing to do on completion
        r20.e_2 localObserver = new r20.e_2(0, new com.google.gson.internal.c_2(4), () -> {
        });
        ServiceLocator.getInstance().getSearchDbAdapter().clearHistory().h(localObserver);
        this.owner.mClearHistorySubscription.c(localObserver);

        // clears the online history, then refreshes the drop-down
        r20.e_2 remoteObserver = new r20.e_2(() -> showDropDown());
        new s20.c_2(FTSHistoryService.remove(this.owner.getArea()).g(k20.b_2.a()), 10).h(remoteObserver);
        this.owner.mClearHistorySubscription.c(remoteObserver);
    }
}
