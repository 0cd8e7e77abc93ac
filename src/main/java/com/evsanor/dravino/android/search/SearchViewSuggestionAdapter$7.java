package com.evsanor.dravino.android.search;

import android.view.View;

import com.evsanor.dravino.android.R;
import com.evsanor.dravino.android.core.net.FTSHistoryService;
import com.evsanor.dravino.android.di.ServiceLocator;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.internal.observers.CallbackCompletableObserver;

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
        this.owner.mClearHistorySubscription.clear();

        // clears the local history, nothing to do on completion
        CallbackCompletableObserver localObserver = new CallbackCompletableObserver(new com.google.gson.internal.c_2(4), () -> {
        });
        ServiceLocator.getInstance().getSearchDbAdapter().clearHistory().subscribe(localObserver);
        this.owner.mClearHistorySubscription.add(localObserver);

        // clears the online history, then refreshes the drop-down
        CallbackCompletableObserver remoteObserver = new CallbackCompletableObserver(() -> showDropDown());
        FTSHistoryService.remove(this.owner.getArea()).observeOn(AndroidSchedulers.mainThread()).onErrorComplete().subscribe(remoteObserver);
        this.owner.mClearHistorySubscription.add(remoteObserver);
    }

    // The dispatchers' forms of the row's lambdas: the tap (SearchItemActionListener), the refresh once the online
    // history is cleared (SearchCleanupTask) and the local clearing's completion (SuggestionCleanupAction).
    static void onClearClick(SearchViewSuggestionAdapter$7 row, View v) {
        row.clearHistory(v);
    }

    static void refreshAfterClear(SearchViewSuggestionAdapter$7 row) {
        row.showDropDown();
    }

    static void onClearDone() {
    }
}
