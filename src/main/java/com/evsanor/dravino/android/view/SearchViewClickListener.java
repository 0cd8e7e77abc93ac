/*
 * Forwards a click on a SearchView control to one of two static handlers. Type 0 calls
 * clearSearchFocusOnClick, and any other value calls clearSearchOnClick.
 */
package com.evsanor.dravino.android.view;

import android.view.View;

public final class SearchViewClickListener implements android.view.View.OnClickListener {
    public final SearchView searchView;

    public SearchViewClickListener(SearchView searchView, int type) {
        this.type = type;
        this.searchView = searchView;
    }

    public final int type;

    @Override
    public void onClick(View v) {
        // Only 0 selects the focus handler; every other value goes to the default branch.
        switch (type) {
            case 0:
                SearchView.clearSearchFocusOnClick(this.searchView, v);
                break;
            default:
                SearchView.clearSearchOnClick(this.searchView, v);
                break;
        }
    }
}
