/*
 * Drives the article reader screen by holding the data provider, the loaded article list and the
 * current position, and by turning position updates into states while asking the provider for more
 * pages near the end. init must run before any position update or analytics call, because the lazy
 * article list and the lateinit provider and article are first read there. A bus subscription set
 * up in the constructor follows the primary service, and two ad helpers decide whether an
 * interstitial is shown when an article is opened or changed. The bus listener, page loads and
 * read timer all share one CompositeDisposable, which onCleared disposes.
 */
package com.evsanor.dravino.android.flow.articles

import com.evsanor.dravino.android.base.BaseViewModel
import com.evsanor.dravino.android.core.NetworkConnectionManager
import com.evsanor.dravino.android.core.Service
import com.evsanor.dravino.android.core.ServiceManager
import com.evsanor.dravino.android.core.advertisement.AdItem
import com.evsanor.dravino.android.core.advertisement.AdsRepository
import com.evsanor.dravino.android.core.advertisement.BannerPlacement
import com.evsanor.dravino.android.core.advertisement.BannerPosition
import com.evsanor.dravino.android.core.analytics.AnalyticsService
import com.evsanor.dravino.android.core.configuration.AppConfiguration
import com.evsanor.dravino.android.core.events.ServiceAdded
import com.evsanor.dravino.android.core.layout.Article
import com.evsanor.dravino.android.core.resources.TranslationLanguages
import com.evsanor.dravino.android.core.translation.AutoTranslationRepository
import com.evsanor.dravino.android.core.translation.AutoTranslationType
import com.evsanor.dravino.android.di.ServiceLocator
import com.evsanor.dravino.android.flow.articles.ArticleContract.Action
import com.evsanor.dravino.android.flow.articles.ArticleContract.Effect
import com.evsanor.dravino.android.flow.articles.ArticleContract.State
import com.evsanor.dravino.android.reading.nativeflow.FlowMode
import com.evsanor.dravino.android.reading.nativeflow.adapters.DataProvider
import com.evsanor.dravino.android.reading.nativeflow.adapters.EmptyDataProvider
import com.evsanor.dravino.android.reading.nativeflow.adapters.IssueDataProvider
import com.evsanor.dravino.android.reading.nativeflow.adapters.OnlineFeedDataProviderFactory
import com.evsanor.dravino.android.reading.nativeflow.adapters.PreLoadedDataProvider
import com.evsanor.dravino.android.reading.nativeflow.adapters.TextViewFeedDataProvider
import com.evsanor.dravino.android.reading.nativeflow.articlesview.advertisement.AdvertisementFramework
import com.evsanor.dravino.android.rx.RxBus
import com.evsanor.dravino.android.utils.extensions.plusAssign
import com.evsanor.dravino.android.utils.misc.Extensions

import timber.log.Timber

import io.reactivex.Completable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable

import java.util.concurrent.TimeUnit

import app.download.pdf.PdfDocumentController

class ArticleFragmentViewModel(
    private val applicationConfiguration: AppConfiguration,
    private val serviceManager: ServiceManager,
    private val analyticsService: AnalyticsService,
    private val advertisementFramework: AdvertisementFramework,
    private val autoTranslationRepository: AutoTranslationRepository
) : BaseViewModel<Action, State, Effect>() {

    override fun createInitialState(): State {
        return State.Idle
    }

    private val subscription = CompositeDisposable()

    /**
     * Read once, on first access, from whatever provider is set at that moment, so provider must
     * be assigned first; assigning provider again later does not change which list this refers to.
     */
    private val loadedArticles: List<Article> by lazy { provider.loadedArticles }

    /**
     * Only primary services from the bus replace service, and each change is also sent to the view
     * as an effect; the subscription lasts until onCleared.
     */
    init {
        RxBus.getDefault()
            .observerFor(ServiceAdded::class.java)
            .filter { it.service.isPrimary }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe {
                this.service = it.service
                setEffect(Effect.OnServiceChanged(it.service))
            }.let { subscription += it }
    }

    override fun handleAction(event: Action) {
        when (event) {
            is Action.OnPositionUpdate -> {
                // Positions at or past the end are ignored and leave article and currentPosition
                // as they were, but the load check below still runs with the unchanged position.
                if (event.newPosition < loadedArticles.size) {
                    val oldPosition = currentPosition
                    currentPosition = event.newPosition
                    article = loadedArticles[currentPosition]
                    setState(State.ArticlePositionUpdate(oldPosition, currentPosition))
                }
                checkNeedMoreData(currentPosition)
            }
        }
    }

    var service: Service? = null

    private var isReadTimerStarted = false

    // Requests the next page once the reader is within three articles of the end
    private fun checkNeedMoreData(position: Int) {
        // With 20 loaded articles, positions 17 and up trigger a load; isLoading blocks a second
        // request while one is pending, and isAtEnd stops requests once the provider has no more.
        if (position >= loadedArticles.size - 3 && !isLoading && !provider.isAtEnd) {
            isLoading = true
            // isLoading is cleared on both success and error, so after a failed page the next
            // position update can request it again.
            subscription.add(provider.dataNext.subscribe({
                isLoading = false
            }) {
                isLoading = false
                Timber.e(it)
            })
        }
    }

    /**
     * Records the open before asking whether an ad is due, so this article counts toward that
     * decision. Returns null when the framework is not initialized, no ad is due or the repository
     * has none; the cast throws if the repository returns another ad type.
     */
    fun articleChanged(currentArticleId: String): AdItem.InterstitialBannerAdItem? {
        if (advertisementFramework.isInitialized()) {
            val placement = BannerPlacement.ARTICLE
            advertisementFramework.articleOpened(placement, currentArticleId)
            if (advertisementFramework.needToShowAdvertisement(placement)) {
                return getAdvertisementRepository().getAdIfExists(placement, BannerPosition.INTERSTITIAL) as AdItem.InterstitialBannerAdItem?
            }
        }
        return null
    }

    /**
     * Unlike articleChanged, the show decision is made before the open is recorded, so it reflects
     * the count before this first article.
     */
    fun articleOpened(currentArticleId: String): AdItem.InterstitialBannerAdItem? {
        if (advertisementFramework.isInitialized()) {
            val placement = BannerPlacement.FIRST_ARTICLE
            val show = advertisementFramework.needToShowAdvertisement(placement)
            advertisementFramework.articleOpened(placement, currentArticleId)
            if (show) {
                return getAdvertisementRepository().getAdIfExists(placement, BannerPosition.INTERSTITIAL) as AdItem.InterstitialBannerAdItem?
            }
        }
        return null
    }

    lateinit var article: Article

    val isArticleInitialized: Boolean
        get() = ::article.isInitialized

    /**
     * Null until init or a position update has assigned article.
     */
    fun getCurrentArticle(): Article? {
        return if (isArticleInitialized) article else null
    }

    var currentPosition = 0

    /**
     * Only the article's original language is used; dataProvider is passed through unchanged.
     */
    fun getTranslation(dataProvider: DataProvider?, article: Article): TranslationLanguages.Translation? {
        return autoTranslationRepository.getAutoTranslation(article.mOriginalLanguageIso,
            AutoTranslationType.ARTICLE_DETAILS, dataProvider)
    }

    var isLoading = false

    lateinit var provider: DataProvider

    var pdfController: PdfDocumentController? = null

    fun init(provider: DataProvider?, article: Article, pdfDocumentController: PdfDocumentController?) {
        // Falls back to the shared online feed provider when none is given.
        this.provider = provider ?: OnlineFeedDataProviderFactory.provider
        // Reading loadedArticles here fixes the lazy list to the text view provider's articles
        // before that provider is replaced by a preloaded one built from the same articles and
        // data.
        if (this.provider is TextViewFeedDataProvider) {
            this.provider = PreLoadedDataProvider(loadedArticles, this.provider.loadedData)
        }
        val serviceName = article.issue?.myLibraryItem?.serviceName
        service = serviceManager.getByNameOrDefault(serviceName)
        this.article = article

        // Matches by longArticleId and gives -1 when the article is not in the list.
        this.currentPosition = loadedArticles.indexOfFirst { it.longArticleId == article.longArticleId }
        pdfController = pdfDocumentController
        // Later provider updates reach the view as ArticleLoaded states.
        this.provider.setOnArticlesUpdateListener { state ->
            setState(State.ArticleLoaded(state))
        }
        setState(State.ArticleInit(loadedArticles))

        // The article is added only after ArticleInit has been emitted.
        if (this.provider is EmptyDataProvider) {
            this.provider.addArticle(this.article)
        }
    }

    private fun getAdvertisementRepository(): AdsRepository = ServiceLocator.getInstance().getAdsRepository()

    /**
     * True only when there is no network and mode is TopNews or TextView; any other mode never
     * hides the preview.
     */
    fun isPreviewHidden(mode: FlowMode): Boolean {
        val noInternetOnlineOnlyMode = !NetworkConnectionManager.isNetworkAvailable() &&
            Extensions.objOneOf(mode, arrayOf(FlowMode.TopNews, FlowMode.TextView))

        return noInternetOnlineOnlyMode
    }

    /**
     * Disposing here cancels the bus listener, pending page loads and a running read timer, so an
     * article closed within 20 seconds is not counted as read.
     */
    public override fun onCleared() {
        super.onCleared()
        analyticsService.articleClosed()
        subscription.dispose()
    }

    // Counts the article as read after 20 seconds and reports the 10 and 30 read thresholds once
    fun startTrackingReading() {
        // Once the read timer has started, later calls do nothing for this view model.
        if (isReadTimerStarted) return
        isReadTimerStarted = true
        // Fires once on the main thread after 20 seconds; the read count is kept in user settings
        // rather than in this view model.
        subscription += Completable.timer(20, TimeUnit.SECONDS, AndroidSchedulers.mainThread())
            .subscribe {
                val factory = ServiceLocator.getInstance()
                factory.getUserSettings().run {
                    val newCount = increaseArticleReads()
                    // The 30 check comes first and the two branches exclude each other: if the
                    // count reaches 30 with neither threshold logged, only the 30 event fires now
                    // and the 10 event fires on a later read.
                    if (newCount >= 30 && !is30ArticleReadsLogged) {
                        analyticsService.PR_Threshold_30articlesFeed()
                        set30ArticleReadsLogged()
                    } else if (newCount >= 10 && !is10ArticleReadsLogged) {
                        analyticsService.PR_Threshold_10articlesFeed()
                        set10ArticleReadsLogged()
                    }
                }
            }
    }

    fun trackAnalytics(event: String, direction: String, article: Article) {
        // isPlainText is true only for an IssueDataProvider.
        val isPlainText = provider is IssueDataProvider
        // indexOf compares with equals; when the article is first or not found, previousArticle is
        // null.
        val currentIndex = loadedArticles.indexOf(article)
        val previousArticle = if (currentIndex > 0) loadedArticles[currentIndex - 1] else null
        analyticsService.storiesNavigation(event, direction, article, previousArticle, isPlainText)
    }

}
