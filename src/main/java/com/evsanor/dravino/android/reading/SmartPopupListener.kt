/*
 * Holds callbacks for popup events as open methods with empty bodies, so a caller subclasses it
 * and overrides only the events it handles while every other event does nothing.
 */
package com.evsanor.dravino.android.reading

import android.view.View
import com.evsanor.dravino.android.core.layout.Article
import com.evsanor.dravino.android.search.SearchParams

open class SmartPopupListener {

    open fun onDismiss() {}

    open fun onShowSettings() {}

    open fun onArticleBookmarked(articleId: String, bookmarkId: String?) {}

    open fun showTranslationDialog(article: Article?, anchor: View?) {}

    open fun updatePageSets() {}

    open fun onListenClicked() {}

    open fun onPageViewClicked(article: Article) {}

    open fun onTextViewClicked(article: Article) {}

    open fun showCommentView(article: Article) {}

    /**
     * The default body ignores both arguments, so a null articleId or any count, zero included,
     * has no effect unless a subclass overrides this.
     */
    open fun onUpdateArticleCommentsCount(articleId: String?, count: Int) {}

    open fun searchArticle(searchParams: SearchParams) {}
}
