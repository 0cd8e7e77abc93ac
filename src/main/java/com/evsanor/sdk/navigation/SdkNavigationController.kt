/*
 * Routes SDK navigation requests onto fragments and Intents by building on the shared
 * NavigationController. Article, category and similar-article screens are added as fullscreen
 * fragments on top of the given RouterFragment. Bookmarks replace the current fragment. Newspapers
 * and the main screen are reached through Intents that target this SDK's activities. Every
 * fragment route does nothing when the RouterFragment is null, and settings, "more", the search
 * backstack check and book reading throw NotImplementedError, so callers of this controller must
 * not use them. Home requests are packed into an Intent whose "mode" extra also shapes the tag
 * from getControllerTag.
 */
package com.evsanor.sdk.navigation

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import app.download.pdf.PdfDocumentController
import androidx.core.os.bundleOf
import com.evsanor.dravino.android.NewspaperView
import com.evsanor.dravino.android.core.RouterFragment
import com.evsanor.dravino.android.core.ServiceManager
import com.evsanor.dravino.android.core.ServiceReachability
import com.evsanor.dravino.android.core.catalog.books.data.model.Book
import com.evsanor.dravino.android.core.configuration.AppConfiguration
import com.evsanor.dravino.android.core.layout.Article
import com.evsanor.dravino.android.core.mylibrary.MyLibraryItem
import com.evsanor.dravino.android.core.resources.TranslationLanguages
import com.evsanor.dravino.android.core.utils.fullscreen
import com.evsanor.dravino.android.core.utils.scaleFade
import com.evsanor.dravino.android.deeplinking.DeepLinkItem
import com.evsanor.dravino.android.flow.NewsfeedFragment
import com.evsanor.dravino.android.flow.articles.ArticleCategoryFragment
import com.evsanor.dravino.android.flow.articles.ArticleFragment
import com.evsanor.dravino.android.flow.articles.ArticleSimilarFragment
import com.evsanor.dravino.android.fragment.CollectionFragment
import com.evsanor.dravino.android.navigation.NavigationController
import com.evsanor.dravino.android.navigation.fragment.FragmentFactory
import com.evsanor.dravino.android.reading.nativeflow.FlowMode
import com.evsanor.dravino.android.reading.nativeflow.adapters.DataProvider
import com.evsanor.dravino.android.reading.nativeflow.adapters.OnlineFeedDataProviderFactory
import com.evsanor.dravino.android.reading.nativeflow.model.Collection
import com.evsanor.dravino.android.reading.nativeflow.model.HomeFeedSection
import com.evsanor.sdk.MainActivity

/**
 * Forwards all five arguments in the superclass's parameter order, where serviceManager comes
 * before appConfig.
 */
class SdkNavigationController(
    context: Context,
    appConfig: AppConfiguration,
    serviceManager: ServiceManager,
    serviceReachability: ServiceReachability,
    sdkFragmentFactory: FragmentFactory
) : NavigationController(
    context,
    serviceManager,
    appConfig,
    serviceReachability,
    sdkFragmentFactory
) {

    override fun getMainActivity(): Intent {
        return Intent(context, MainActivity::class.java)
    }

    /**
     * Names the same activity class that getMainActivity targets, so the two stay consistent.
     */
    override fun getMainClass(): Class<out Activity> = MainActivity::class.java

    override fun hasSearchFragmentInBackstack(
        context: Context?,
        routerFragment: RouterFragment?
    ): Boolean {
        throw NotImplementedError("Not supported")
    }

    /**
     * Throws for any book and any sample flag, so book reading cannot be reached through this
     * controller.
     */
    override fun getBookReaderView(book: Book?, isSample: Boolean?): Intent {
        throw NotImplementedError("Not supported.")
    }

    // Newsfeed fragments get a separate tag for each home mode.
    override fun getControllerTag(className: Class<*>, arg: Any?): String {
        // Starts from the class hash, and for a NewsfeedFragment with an Intent argument adds the
        // hash of its "mode" extra, or of the default home mode when that extra is absent. Int
        // addition wraps on overflow. For example, a class hash of 1000 and mode "a" (hash 97)
        // give the tag "1097". Any other class, or a non-Intent argument such as a Bundle, yields
        // just the class hash as a string.
        return className.hashCode()
            .let { tag ->
                if (className == NewsfeedFragment::class.java && arg is Intent) {
                    tag + (arg.getStringExtra("mode") ?: getDefaultHomeMode()).hashCode()
                } else {
                    tag
                }
            }
            .toString()
    }

    /**
     * Passes section.id as the second argument, where the overload below passes the caller's
     * sectionName.
     */
    override fun openArticleCategory(routerFragment: RouterFragment?, section: HomeFeedSection) {
        routerFragment?.apply {
            val fragment = ArticleCategoryFragment.getInstance(section, section.id)
            add(fragment) { it.fullscreen() }
        }
    }

    override fun openArticleCategory(
        routerFragment: RouterFragment?,
        section: HomeFeedSection,
        sectionName: String
    ) {
        if (section != null && sectionName != null) {
            routerFragment?.apply {
                val fragment = ArticleCategoryFragment.getInstance(section, sectionName)
                add(fragment) { it.fullscreen() }
            }
        }
    }

    /**
     * A null article opens nothing, even when a router is present.
     */
    override fun openArticleSimilarArticles(routerFragment: RouterFragment?, article: Article?) {
        if (article != null) {
            routerFragment?.apply {
                val fragment = ArticleSimilarFragment.getInstance(article)
                add(fragment) { it.fullscreen() }
            }
        }
    }

    /**
     * Uses replace rather than add, so bookmarks swap out the current fragment instead of stacking
     * on it. The mode travels in a Bundle, which the Intent-only branch of getControllerTag does
     * not match.
     */
    override fun openBookmarks(routerFragment: RouterFragment?) {
        val args: Bundle = bundleOf("mode" to "Bookmarks")
        val fragment = NewsfeedFragment.newInstance(args)
        routerFragment?.replace(fragment)
    }

    override fun openSettings(routerFragment: RouterFragment?, section: Int?, debugEnabled: Boolean) {
        throw NotImplementedError("Not supported")
    }

    override fun openMore(routerFragment: RouterFragment?) {
        throw NotImplementedError("Not supported.")
    }

    override fun openArticleView(
        dialogRouterFragment: RouterFragment?,
        translation: TranslationLanguages.Translation?,
        mode: FlowMode?,
        newspaperMode: Boolean,
        forcePopupArticleDetailsView: Boolean,
        article: Article?,
        pdfDocumentController: PdfDocumentController?,
        dataProvider: DataProvider?,
        fromWidget: Boolean
    ) {
        // mode is force-unwrapped, so a null mode throws NullPointerException once a router
        // exists. With a null router nothing runs, even for a null mode.
        dialogRouterFragment?.apply {
            val fragment = ArticleFragment.newInstance(
                translation,
                mode!!,
                newspaperMode,
                forcePopupArticleDetailsView
            )
            fragment.article = article
            fragment.pdfController = pdfDocumentController
            // When the caller supplies no provider, the shared online feed provider backs the
            // article.
            fragment.dataProvider = dataProvider ?: OnlineFeedDataProviderFactory.provider
            add(fragment) { it.fullscreen() }
        }
    }

    override fun openCollectionView(
        dialogRouterFragment: RouterFragment?,
        cid: String?,
        collection: Collection?,
        profileId: String?
    ) {
        dialogRouterFragment?.apply {
            // Opens with scaleFade instead of the fullscreen setup that the article routes use.
            add(CollectionFragment()) { it.scaleFade() }
        }
    }

    override fun openCollectionView(dialogRouterFragment: RouterFragment?, cid: String?) {}

    /**
     * issue_id is null when either item or its issue is null. NEW_TASK lets the Intent start from
     * a non-Activity context, and CLEAR_TOP brings an existing NewspaperView forward by clearing
     * the activities above it.
     */
    override fun getNewspaperView(item: MyLibraryItem?, campaignId: String?): Intent {
        return Intent(
            context,
            NewspaperView::class.java
        ).putExtra("issue_id", item?.issue?.id)
            .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP)
    }

    override fun openHome(
        routerFragment: RouterFragment?,
        mode: String,
        section: DeepLinkItem.Newsfeed.Section?,
        articleId: String?,
        fromWidget: Boolean,
        animation: FragmentAnimation?
    ) {
        // Packs the home parameters as extras of a fresh Intent with no target component.
        val intent = Intent()
        // The "mode" extra written here is the key getControllerTag reads, so this Intent's tag
        // follows the requested mode.
        intent.putExtra("mode", mode)
        intent.putExtra("articleId", articleId)
        intent.putExtra("IS_HOME", true)
        intent.putExtra("section", section)
        // Delegates to the Intent-based openHome overload, which receives the mode, article id,
        // home flag and section as extras.
        openHome(routerFragment, intent, animation)
    }
}
