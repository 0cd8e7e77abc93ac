/*
 * Handles the flow router fragment's hide and script-ready callbacks for a NewspaperView. On hide,
 * it switches the panels back to page view mode and moves to the page of the given article if that
 * article belongs to the open issue. It then either finishes the activity or shows the left page,
 * optionally zooming to the article. When the script is ready, it posts a task to the UI thread
 * that shows the tool tips after a delay.
 */
package com.evsanor.dravino.android;

import android.view.View;

import com.evsanor.dravino.android.core.layout.Article;
import com.evsanor.dravino.android.core.layout.Page;

class PageChangeListener extends NewspaperView.FlowRouterFragmentListener {
    final NewspaperView newspaperView;

    public PageChangeListener(NewspaperView newspaperView) {
        // newspaperView.super() runs the superclass constructor with this view as its enclosing
        // instance. It is needed because FlowRouterFragmentListener is an inner class of
        // NewspaperView.
        newspaperView.super();
        this.newspaperView = newspaperView;
    }

    // Entry point for the task posted to the UI thread from onScriptReady.
    public static void runScriptReadyTask(PageChangeListener listener) {
        listener.showToolTipsDelayed();
    }

    private void showToolTipsDelayed() {
        // Skipped once the activity is finishing or while mPageSliderView is still null. Otherwise
        // the tool tips are asked to appear after 2000 ms.
        if (!this.newspaperView.isFinishing() && this.newspaperView.mPageSliderView != null) {
            this.newspaperView.mToolTipsDialog.showDelayed(2000L);
        }
    }

    @Override
    public void onHide(Article article, boolean shouldFinish, boolean zoomRequested) {
        // The drawer panel is switched unconditionally, but the side panel only when it exists.
        this.newspaperView.mDrawerPanel.switchToPageViewMode(true);
        if (this.newspaperView.mSideNavigationPanel != null) {
            this.newspaperView.mSideNavigationPanel.switchToPageViewMode(true);
        }
        // This runs only when the page slider is hidden or gone.
        if (this.newspaperView.mPageSliderView.getVisibility() != View.VISIBLE) {
            this.newspaperView.toggleActionBar(false, false);
        }
        // An article from a different issue than mItem is set to null. It then neither changes the
        // page nor is zoomed to.
        if (!(article == null || this.newspaperView.mItem.getIssueId().equals(article.getIssue().getId()))) {
            article = null;
        }
        if (article != null) {
            int currentPageNumber = this.newspaperView.mPageNumber;
            int number = article.getPage().getNumber();
            // In two-page view a page number above 1 is rounded down to even. Page 5 becomes 4,
            // page 4 stays 4, and page 1 is left alone.
            if (number > 1 && !this.newspaperView.isSinglePageView()) {
                number -= number % 2;
            }
            // In single-page view the number is stored only when it differs from the current one.
            // In two-page view it is always stored on both the view and the item.
            if (number != currentPageNumber || !this.newspaperView.isSinglePageView()) {
                this.newspaperView.mPageNumber = number;
                this.newspaperView.mItem.setCurrentPageNumber(number);
            }
        }
        Page leftPage = this.newspaperView.getLeftPage();
        // Finishes when there is no left page to show or when shouldFinish is true. Zooming is
        // skipped in that case.
        if (leftPage == null || shouldFinish) {
            this.newspaperView.finish();
            return;
        }
        this.newspaperView.mNewspaperView.setCurrentPage(leftPage);
        // Zooms when an article remains and either zoom was requested or the view was zoomed
        // before. For example, with an article present, zoomRequested false and mWasZoomed true,
        // it still zooms; with no article it never does.
        if (!(!zoomRequested && !this.newspaperView.mWasZoomed || article == null)) {
            this.newspaperView.zoomToArticle(article, true);
        }
    }

    @Override
    public void onScriptReady() {
        this.newspaperView.runOnUiThread(new ListenerRunnable(this, 0));
    }
}
