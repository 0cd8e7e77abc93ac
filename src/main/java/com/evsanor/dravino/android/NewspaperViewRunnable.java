/*
 * Runs one of nine NewspaperView update steps for a stored view, chosen by an action code, so each
 * step can be posted as a Runnable without a separate class per step. Codes 0 through 7 map to
 * page, refresh, layout, toolbar, hide-loading, show-loading, bookmark and navigation updates. Any
 * other value reloads the issue. The view stays referenced for as long as the Runnable is held.
 */
package com.evsanor.dravino.android;

public final class NewspaperViewRunnable implements Runnable {
    public final int action;
    public final NewspaperView newspaperView;

    public NewspaperViewRunnable(NewspaperView newspaperView, int action) {
        this.action = action;
        this.newspaperView = newspaperView;
    }

    @Override
    public final void run() {
        switch (this.action) {
            case 0:
                NewspaperView.onUpdateCurrentPage(this.newspaperView);
                return;
            case 1:
                NewspaperView.onRefreshPages(this.newspaperView);
                return;
            case 2:
                NewspaperView.onUpdateLayout(this.newspaperView);
                return;
            case 3:
                NewspaperView.onUpdateToolbar(this.newspaperView);
                return;
            case 4:
                NewspaperView.onHideLoading(this.newspaperView);
                return;
            case 5:
                NewspaperView.onShowLoading(this.newspaperView);
                return;
            case 6:
                NewspaperView.onUpdateBookmarks(this.newspaperView);
                return;
            case 7:
                NewspaperView.onUpdateNavigation(this.newspaperView);
                return;
            default:
                NewspaperView.onReloadIssue(this.newspaperView);
                return;
        }
    }
}
