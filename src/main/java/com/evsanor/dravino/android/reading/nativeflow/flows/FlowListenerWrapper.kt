/*
 * Wraps a FlowListener and forwards every FlowListener callback to it with the same arguments and
 * no extra logic. The class is open, so a subclass can override a few callbacks to change or
 * intercept them while the others keep delegating. It implements only FlowListener, so if the
 * wrapped listener is an ExtendedFlowListener, its section-header callbacks are not reachable
 * through the wrapper.
 */
package com.evsanor.dravino.android.reading.nativeflow.flows

import android.view.View

import com.evsanor.dravino.android.core.catalog.Category
import com.evsanor.dravino.android.core.layout.Article
import com.evsanor.dravino.android.mylibrary.NewspaperInfo
import com.evsanor.dravino.android.reading.nativeflow.FlowMode
import com.evsanor.dravino.android.reading.nativeflow.adapters.AbstractDataProvider
import com.evsanor.dravino.android.reading.nativeflow.model.Comment
import com.evsanor.dravino.android.reading.nativeflow.model.HomeFeedSection
import com.evsanor.dravino.android.reading.nativeflow.model.PageSet

/**
 * listener is a public val, so code holding the wrapper can also reach the wrapped listener
 * directly.
 */
open class FlowListenerWrapper(
    val listener: FlowListener
) : FlowListener {
    /**
     * Each context-menu overload forwards to the matching overload on the wrapped listener.
     */
    override fun showContextMenu(mArticle: Article, anchor: View) {
        listener.showContextMenu(mArticle, anchor)
    }

    override fun showContextMenu(pageSet: PageSet, anchor: View) {
        listener.showContextMenu(pageSet, anchor)

    }

    override fun back() {

        listener.back()
    }

    /**
     * openOnReady is passed through unchanged; the wrapper adds no behaviour of its own.
     */
    override fun openNewspaper(newspaperInfo: NewspaperInfo, openOnReady: Boolean) {
        listener.openNewspaper(newspaperInfo, openOnReady)

    }

    override fun openPublicationCategory(category: Category) {
        listener.openPublicationCategory(category)

    }

    override fun removeOnboardingFinishedBanner() {
        listener.removeOnboardingFinishedBanner()

    }

    override fun requestAuthorization() {
        listener.requestAuthorization()

    }

    override fun requestPostComment(article: Article, comment: Comment?) {
        listener.requestPostComment(article, comment)

    }

    override fun resetHistory(mode: FlowMode) {
        listener.resetHistory(mode)

    }

    override fun showArticle(article: Article) {
        listener.showArticle(article)

    }

    /**
     * No default is redeclared here, but the inherited null default still applies, so calls
     * through the wrapper may omit postId and the wrapped listener then receives null.
     */
    override fun showArticleComments(article: Article, postId: String?) {
        listener.showArticleComments(article, postId)

    }

    override fun showEditFavouritePublications() {
        listener.showEditFavouritePublications()

    }

    override fun showEditInterests() {
        listener.showEditInterests()
    }

    /**
     * anchor may be null and is forwarded as given.
     */
    override fun showFullContextMenu(mArticle: Article, anchor: View?) {
        listener.showFullContextMenu(mArticle, anchor)

    }

    override fun showMonitor(dataProvider: AbstractDataProvider) {
        listener.showMonitor(dataProvider)

    }

    override fun showOnboarding(onlyAddInterests: Boolean) {
        listener.showOnboarding(onlyAddInterests)

    }

    override fun showRadio(article: Article) {
        listener.showRadio(article)
    }

    override fun showSection(section: HomeFeedSection) {
        listener.showSection(section)

    }

    override fun showSimilar(article: Article) {
        listener.showSimilar(article)

    }

    override fun showSingleArticle(article: Article) {
        listener.showSingleArticle(article)
    }

    override fun showTranslationDialog() {
        listener.showTranslationDialog()

    }


}
