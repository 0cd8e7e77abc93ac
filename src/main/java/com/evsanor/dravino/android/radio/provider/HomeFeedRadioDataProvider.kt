/*
 * Supplies a radio playlist built from the article cards already loaded in a feed DataProvider. At
 * construction it reads the provider's loaded blocks through a Single, drops articles with no
 * language, shuffles them and fills articles, starting at the one whose radioBaseRegionId matches
 * articleId; mSubject then signals readiness. After that, currentPosition is the only cursor. Next
 * and previous moves emit an ArticleChangedEvent through changeArticle and, near either end, fetch
 * more pages from the provider to append or prepend.
 */
package com.evsanor.dravino.android.radio.provider

import android.annotation.SuppressLint
import android.text.TextUtils
import com.evsanor.dravino.android.core.layout.Article
import com.evsanor.dravino.android.di.ServiceLocator
import com.evsanor.dravino.android.radio.events.ArticleChangedEvent
import com.evsanor.dravino.android.radio.events.NextArticle
import com.evsanor.dravino.android.radio.events.PrevArticle
import com.evsanor.dravino.android.radio.events.Unknown
import com.evsanor.dravino.android.radio.model.HomeFeedRadioItem
import com.evsanor.dravino.android.radio.model.RadioArticle
import com.evsanor.dravino.android.reading.nativeflow.adapters.BookmarksDataProvider
import com.evsanor.dravino.android.reading.nativeflow.adapters.DataProvider
import com.evsanor.dravino.android.reading.nativeflow.adapters.TwoWayDataProvider
import com.evsanor.dravino.android.reading.nativeflow.blocks.ArticleCardView
import com.evsanor.dravino.android.reading.nativeflow.blocks.FlowBlock
import io.reactivex.Single

@SuppressLint("CheckResult")
class HomeFeedRadioDataProvider(
    private val articleId: String?,
    private val provider: DataProvider,
    private val baseAudioUrl: String?
) : RadioDataProvider() {
    /**
     * Playlist in play order. It grows at the end from dataNext and at the front from getDataPrev,
     * so indexes shift after a prepend.
     */
    private val articles = arrayListOf<RadioArticle>()
    /**
     * Index of the entry now playing. Every getter reads articles at this index, so it must stay
     * in bounds once the list is filled.
     */
    private var currentPosition = 0

    private fun initializeWithArticles(radioArticles: List<RadioArticle>) {
        // The index is taken in the incoming list before it is appended to the still-empty
        // articles, so it points to the same slot. With no match, playback starts at 0.
        val index = radioArticles.indexOfFirst { it.article?.radioBaseRegionId == articleId }
        currentPosition = if (index != -1) index else 0
        articles.addAll(radioArticles)
        // An empty playlist is reported through mSubject as an error, since every later getter
        // indexes into articles.
        if (articles.isEmpty()) {
            mSubject.onError(RuntimeException("Empty provider!"))
        }
        mSubject.onSuccess(HomeFeedRadioItem())
    }

    init {
        // The subscription is held in mDisposable so it can be disposed with the provider.
        mDisposable.add(
            loadFlowArticles()
                .map { it.filter { article -> !TextUtils.isEmpty(article.article?.languageIso) }.shuffled() }
                .subscribe(::initializeWithArticles)
        )
    }

    private fun loadFlowArticles(): Single<List<RadioArticle>> {
        // Defers reading provider.loadedData until subscription rather than construction.
        return Single.fromCallable {
            // related stories are not added for bookmarks
            extractArticles(provider.loadedData, provider !is BookmarksDataProvider)
        }
    }

    /**
     * Keeps only ArticleCardView blocks, in their order. When addRelated is true, each card's
     * article is followed by its mRelatedArticles, so a card with two related stories yields three
     * entries. The flattened list is wrapped with baseAudioUrl and shuffled.
     */
    private fun extractArticles(list: List<FlowBlock>, addRelated: Boolean): List<RadioArticle> {
        val articles = arrayListOf<Article>().apply {
            val cardViews = list.filterIsInstance(ArticleCardView::class.java).iterator()

            while (cardViews.hasNext()) {
                val article = cardViews.next().article

                if (addRelated) {
                    val articles = mutableListOf(article)
                    article.mRelatedArticles?.let { articles.addAll(it) }

                    addAll(articles)
                } else {
                    addAll(mutableListOf(article))
                }
            }
        }

        return articles
            .map { RadioArticle(baseAudioUrl, it) }
            .shuffled()
    }

    override fun getLanguage(): String? {
        // Always English, whatever the current article is.
        return "en"
    }

    override fun getOriginalLanguage(): String {
        // Returns an empty string when the current article or its original language is missing.
        return currentArticle.article?.originalLanguageIso ?: ""
    }

    override fun isLimitedAccess(currentFrameDuration: Int, currentArticleId: String?): Boolean {
        return false
    }

    override fun getEnriches() = articles[currentPosition].article?.enriches

    override fun getCurrentArticle() = articles[currentPosition]

    override fun getCurrentArticleKey() = currentArticle.key

    override fun getCurrentArticleIndex() = currentPosition

    override fun getSections() = null

    override fun getCurrentSection() = 0

    override fun getSectionArticles(sectionIndex: Int) = null

    override fun playCurrentArticle() {
        changeArticle(ArticleChangedEvent(articles[currentPosition], Unknown))
    }

    override fun playNextArticle(manual: Boolean) {
        // Advances only on a manual request or when beforeNextArticleListener agrees, and never
        // past the last entry.
        if ((manual || beforeNextArticleListener.shouldPlayNextArticle(articles[currentPosition]))
            && currentPosition < articles.size - 1
        ) {
            changeArticle(ArticleChangedEvent(articles[++currentPosition], NextArticle))

            // Fetches the next page once the new position is within two of the end: with 10
            // entries, reaching index 8 triggers it. New articles are appended, with related
            // stories unless the source holds bookmarks.
            if (currentPosition >= articles.size - 2) {
                mDisposable.add(
                    provider.dataNext
                        .map {
                            // related stories are not added for bookmarks
                            extractArticles(it, provider !is BookmarksDataProvider)
                        }
                        .subscribe { articles.addAll(it) }
                )
            }
        }
    }

    override fun playNextArticleIfExists() {
        playNextArticle(false)
    }

    override fun playNextSection() {}

    override fun playPrevArticle() {
        if (currentPosition != 0) {
            changeArticle(ArticleChangedEvent(articles[--currentPosition], PrevArticle))

            // Near the front, only a TwoWayDataProvider is asked for earlier data.
            if (currentPosition <= 2) {
                (provider as? TwoWayDataProvider)?.let {
                    mDisposable.add(
                        it.getDataPrev()
                            .map {
                                // do not need to add related
                                extractArticles(it, false)
                            }
                            .subscribe { radioArticles ->
                                articles.addAll(0, radioArticles)
                                // Shifting by the inserted count keeps the same article current:
                                // at index 1 with 5 articles prepended, the position becomes 6.
                                currentPosition += radioArticles.size
                            }
                    )
                }
            }
        }
    }

    override fun playPrevSection() {}

    override fun gotoSection(sectionID: Int) {}

    override fun saveState() {}

    override fun isFirstArticle() = currentPosition == 0
    override fun isLastArticle() = currentPosition == articles.size - 1
    override fun isUseTts() = ServiceLocator.getInstance().userSettings.isLocalTTsEngine
}
