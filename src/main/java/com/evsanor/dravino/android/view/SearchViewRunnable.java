/*
 * Runs one SearchView keyboard action chosen at construction: type 0 calls hideKeyboardAction, and
 * any other value calls showKeyboardOnFocus.
 */
package com.evsanor.dravino.android.view;

public final class SearchViewRunnable implements Runnable {
	public final SearchView searchView;

	public SearchViewRunnable(SearchView searchView, int type) {
		this.type = type;
		this.searchView = searchView;
	}

	public final int type;

	@Override
	public void run() {
		switch (type) {
			case 0:
				SearchView.hideKeyboardAction(this.searchView);
				break;
			default:
				SearchView.showKeyboardOnFocus(this.searchView);
				break;
		}
	}
}
