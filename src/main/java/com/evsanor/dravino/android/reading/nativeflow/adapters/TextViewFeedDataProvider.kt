/*
 * Builds a text-reading feed for one library item from the issue layout's display articles, or
 * from translated copies fetched in batches of keys. getData picks the local or translated list,
 * then turns it into section headers and article cards, keeping one card per base article within
 * each section. While firstLoading is true, getData uses only local articles;
 * needToReloadAfterInitialLoading clears that flag, and later calls may apply auto-translation and
 * fetch translations. The layoutManager field must be set before getData's stream emits, because
 * cards without a top image ask it for one.
 */
package com.evsanor.dravino.android.reading.nativeflow.adapters

import android.text.TextUtils
import com.google.gson.JsonArray
import com.evsanor.dravino.android.core.Service
import com.evsanor.dravino.android.core.layout.Article
import com.evsanor.dravino.android.core.layout.Issue
import com.evsanor.dravino.android.core.layout.IssueLayout
import com.evsanor.dravino.android.core.layout.Page
import com.evsanor.dravino.android.core.layout.article.LoaderFromJson
import com.evsanor.dravino.android.core.mylibrary.MyLibraryItem
import com.evsanor.dravino.android.core.net.ArticleService
import com.evsanor.dravino.android.core.resources.TranslationLanguages
import com.evsanor.dravino.android.core.translation.AutoTranslationType
import com.evsanor.dravino.android.di.ServiceLocator
import com.evsanor.dravino.android.reading.nativeflow.blocks.ArticleCardView
import com.evsanor.dravino.android.reading.nativeflow.blocks.FlowBlock
import com.evsanor.dravino.android.reading.nativeflow.blocks.SectionView
import com.evsanor.dravino.android.reading.nativeflow.views.ArticlePreviewLayoutManager
import com.evsanor.dravino.android.rx.RetryWithDelay
import io.reactivex.Single
import io.reactivex.Observable
import java.util.LinkedList
import java.util.Locale
import java.util.concurrent.Callable
import timber.log.Timber

class TextViewFeedDataProvider(service: Service?, val libraryItem: MyLibraryItem) :
    DataProvider(service) {

    /**
     * Read lazily, so a missing layout throws NullPointerException at first use, inside whichever
     * call or stream touches it.
     */
    val issueLayout: IssueLayout by lazy {
        libraryItem.layout ?: throw NullPointerException("Issue layout is null for ${libraryItem.issueId}")
    }

    lateinit var layoutManager: ArticlePreviewLayoutManager
    private var loaded = false
    private var firstLoading = true
    /**
     * Computed once at construction; allowAutoTranslation may change it later.
     */
    private var autoTranslationAllowed =
        ServiceLocator.getInstance().translationController.autoTranslationRepository.isAutoTranslationFeatureEnabled() && !libraryItem.isTranslationDisabled && !libraryItem.isTranslationDisabledByPublisher

    init {
        ServiceLocator.getInstance().serviceComponent.inject(this)
    }

    /**
     * fromCallable defers reading displayArticles until subscription.
     */
    private val localArticles: Single<List<Article>>
        get() = Single.fromCallable(Callable { issueLayout.displayArticles })

    /**
     * Returns null when no display article has the same long id; getData then falls back to a new
     * Page and Issue.
     */
    private fun getOriginalArticle(translated: Article): Article? {
        return issueLayout.displayArticles.firstOrNull { it.mLongArticleId == translated.mLongArticleId }
    }

    /**
     * Load translation for the articles.
     * An article that fails to parse is replaced with its untranslated original.
     */
    private fun loadTranslation(): Single<List<Article>> {
        val sources: MutableList<Single<JsonArray>> = mutableListOf()
        // One request per 40 keys: for 95 keys the offsets are 0, 40 and 80, so three requests are
        // made.
        for (i in 0 until issueLayout.getArticleLongKeys().size step 40)
            sources += ArticleService.getTranslatedArticlesV2(
                ServiceLocator.getInstance().serviceManager.getByNameOrDefault(issueLayout.myLibraryItem.serviceName),
                issueLayout.getLongKeysPortion(i),
                1,
                mTranslationIso
            ).retryWhen(RetryWithDelay(5, 2000)) as Single<JsonArray>

        // With no keys there is nothing to zip, so an empty list is returned directly.
        if (sources.isEmpty()) return Single.just(emptyList())
        // Zips all translated portions into a single article list
        return Single.zip(
            sources
        ) {
            val list = mutableListOf<Article>()

            // The zipper receives results in the order of the sources, so the article list keeps
            // batch order and, inside a batch, the order of the response.
            it.forEach {
                it as JsonArray
                it.forEach {
                    try {
                        // The parsed translation takes images and comments from the layout's
                        // article with the same long id.
                        val article = LoaderFromJson.parse(it.asJsonObject)
                        val original = issueLayout.getArticle(article.longArticleId)
                        article.images = original.images
                        article.mCommentsCount = original.mCommentsCount
                        article.comments = original.comments
                        list.add(article)
                    } catch (e: RuntimeException) {
                        Timber.e(e)
                        // The original article, found by the JSON's ArticleId, stands in for one
                        // that fails to parse; the !! throws if that id is not in the layout,
                        // which fails the whole zip.
                        list.add(issueLayout.getArticle(it.asJsonObject.get("ArticleId").asString)!!)
                    }
                }
            }
            list
        }
    }

    override fun getData(): Observable<List<FlowBlock>> {
        // On the first load, auto-translation is skipped and local articles are shown.
        if (!firstLoading) {
            setAutoTranslationIfNeeded()
        }

        return (
            (if (!firstLoading && mTranslationIso != null)
                loadTranslation()
            else localArticles)).flatMapObservable(
            {
                if (!firstLoading && mTranslationIso != null)
                    // The translated-issue event is tracked each time a translated list is turned
                    // into blocks.
                    ServiceLocator.getInstance().analyticsTracker.PR_Translated_Issue(
                        issueLayout.myLibraryItem.cid,
                        issueLayout.myLibraryItem.issueDateString,
                        mTranslationIso,
                        issueLayout.myLibraryItem.languageIso
                    )

                // Marks the feed as complete, so isAtEnd returns true once any list has arrived.
                loaded = true

                val buf = LinkedList<FlowBlock>()
                var section: String? = null

                // Cards are de-duplicated by base article id only within a section: base ids x, x,
                // y in section A give cards x and y, and x again in section B gives a new card x.
                val visitedBaseArticles = hashSetOf<String>()
                for (article in it) {
                    val originalArticle = getOriginalArticle(article)
                    val page = originalArticle?.mPage ?: Page()
                    article.mPage = page
                    article.mIssue = originalArticle?.mIssue ?: Issue()

                    // TextUtils.equals treats two nulls as equal, and section starts as null, so
                    // no header is added for leading articles whose page has no section.
                    if (!TextUtils.equals(section, page.section)) {
                        section = page.section
                        buf.add(SectionView(section, page.number))
                        visitedBaseArticles.clear()
                    }

                    val baseArticleId = article.baseLongArticleId
                    if (baseArticleId !in visitedBaseArticles) {
                        if (article.topImage == null) {
                            // Only fills a missing top image; calling it before layoutManager is
                            // set throws UninitializedPropertyAccessException.
                            article.topImage = layoutManager.findBestImage(article)
                        }

                        buf.add(
                            ArticleCardView(
                                article,
                                ArticleCardView.Config(
                                    true,
                                    true,
                                    true,
                                    true,
                                    false,
                                    false,
                                    false
                                )
                            )
                        )

                        visitedBaseArticles += baseArticleId
                    }
                }

                Observable.just(buf)
            }
        )
    }

    override fun getViewType(): String {
        return ""
    }

    override fun isAtEnd(): Boolean {
        return loaded
    }

    val originalLanguage: TranslationLanguages.Translation
        get() = TranslationLanguages.Translation(
            libraryItem.languageIso,
            (libraryItem.languageIso?.let { Locale(it).displayName } ?: libraryItem.language)!!
        )

    val translationLanguage: TranslationLanguages.Translation?
        get() = mTranslationIso?.takeIf { it.isNotEmpty() }
            ?.let { TranslationLanguages.Translation(it, Locale(it).displayName) }

    private fun setAutoTranslationIfNeeded() {
        if (autoTranslationAllowed) {
            val autoTranslation = ServiceLocator.getInstance().translationController.autoTranslationRepository.getAutoTranslation(originalLanguage.name2ISO, AutoTranslationType.TEXT_VIEW, this)
            // Switches the translation only when the repository returns an auto-translation for
            // this provider and the original language.
            if (autoTranslation != null)
                setTranslation(autoTranslation.name2ISO)
        }
    }

    fun allowAutoTranslation(translate: TranslationLanguages.Translation, allowed: Boolean) {
        // The flag changes only when the given language is not equal to the current translation
        // language, including when there is none.
        if (translationLanguage != translate)
            autoTranslationAllowed = allowed
    }

    override fun reset() {
        // Only clears loaded; firstLoading and the chosen translation stay as they are.
        loaded = false
    }

    fun needToReloadAfterInitialLoading(): Boolean {
        // Returns true on the first call only and false on every later call.
        return firstLoading.also { firstLoading = false }
    }

    override fun onDataReady(data: List<FlowBlock>): Observable<List<FlowBlock>> {
        // Passes the blocks through unchanged.
        return Observable.just(data)
    }

}
