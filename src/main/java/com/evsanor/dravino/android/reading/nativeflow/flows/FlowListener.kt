/*
 * Declares the callbacks a flow raises to navigate or open UI, such as articles, context menus,
 * comments, sections, onboarding, authorization and history reset. Every method has an empty
 * default body, so an implementer overrides only the callbacks it handles and the rest silently do
 * nothing.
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

interface FlowListener {

    fun showArticle(article: Article) {}
    fun showTranslationDialog() {}
    /**
     * The two showContextMenu overloads are told apart by the Article or PageSet argument type.
     */
    fun showContextMenu(mArticle: Article, anchor: View) {}
    fun showContextMenu(pageSet: PageSet, anchor: View) {}
    fun showFullContextMenu(mArticle: Article, anchor: View?) {}
    /**
     * postId defaults to null, so callers may omit it; overrides inherit this default and Kotlin
     * forbids them to redeclare it.
     */
    fun showArticleComments(article: Article, postId: String? = null) {}
    fun showRadio(article: Article) {}
    fun openPublicationCategory(category: Category) {}
    fun showEditInterests() {}
    fun showMonitor(dataProvider: AbstractDataProvider) {}
    fun showSingleArticle(article: Article) {}
    fun showSimilar(article: Article) {}

    fun openNewspaper(newspaperInfo: NewspaperInfo, openOnReady: Boolean) {}

    fun showEditFavouritePublications() {}
    fun showSection(section: HomeFeedSection) {}
    fun requestAuthorization() {}
    fun requestPostComment(article: Article, comment: Comment?) {}
    fun showOnboarding(onlyAddInterests: Boolean) {}
    fun removeOnboardingFinishedBanner() {}
    fun resetHistory(mode: FlowMode) {}
    fun back() {}
}
