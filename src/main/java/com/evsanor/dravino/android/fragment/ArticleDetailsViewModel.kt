/*
 * Loads an article for a details screen, either from an Article passed in or by fetching it by id,
 * and reports progress as effects. init picks the path: an id goes through ArticleService on the
 * io scheduler, and its success feeds into initWithArticle, just as a passed article does.
 * initWithArticle stores the article, emits ArticleLoaded, and may start a similar-stories
 * request. Every request's observer is added to one CompositeDisposable, which is disposed in
 * onCleared.
 */
package com.evsanor.dravino.android.fragment

import com.evsanor.dravino.android.base.BaseViewModel
import com.evsanor.dravino.android.core.ServiceManager
import com.evsanor.dravino.android.core.crashreporting.CrashReportService
import com.evsanor.dravino.android.core.layout.Article
import com.evsanor.dravino.android.core.net.ArticleService
import com.evsanor.dravino.android.reading.nativeflow.adapters.DataProvider
import com.evsanor.dravino.android.reading.nativeflow.adapters.OnlineFeedDataProviderFactory
import com.evsanor.dravino.android.utils.extensions.isNotNullNorEmpty
import io.reactivex.schedulers.Schedulers
import timber.log.Timber
import io.reactivex.internal.observers.ConsumerSingleObserver
import io.reactivex.disposables.CompositeDisposable

/**
 * Actions are ignored, so the state stays Idle and all output travels as effects after init is
 * called.
 */
class ArticleDetailsViewModel(
    private val crashReportService: CrashReportService,
    private val serviceManager: ServiceManager
) : BaseViewModel<ArticleDetailsContract.Action, ArticleDetailsContract.State, ArticleDetailsContract.Effect>() {

    private val subscription = CompositeDisposable()

    /**
     * Reading this before initWithArticle has run throws Kotlin's
     * UninitializedPropertyAccessException.
     */
    lateinit var article: Article

    val provider: DataProvider = OnlineFeedDataProviderFactory.provider

    override fun handleAction(event: ArticleDetailsContract.Action) {}

    override fun createInitialState(): ArticleDetailsContract.State {
        return ArticleDetailsContract.State.Idle
    }


    override fun onCleared() {
        super.onCleared()
        // Disposing the observers stops their callbacks from calling setEffect after the ViewModel
        // is cleared.
        subscription.dispose()
    }

    private fun initWithArticle(article: Article) {
        this.article = article
        setEffect(ArticleDetailsContract.Effect.ArticleLoaded)

        // Missing lists count as 0, so with relatedArticles null and 3 previews the check is 0 < 3
        // and similar stories are fetched, while 3 and 3 skip the request.
        val relatedArticlesSize = article.relatedArticles?.size ?: 0
        val relatedArticlePreviewsSize = article.relatedArticlePreviews?.size ?: 0

        if (relatedArticlesSize < relatedArticlePreviewsSize) {
            val similarStories = provider.getSimilarStories(article)
                .subscribeOn(Schedulers.io())
            // Success and error callbacks; errors are only logged here
            val observer = ConsumerSingleObserver(
                { _: List<Article> ->
                    setEffect(ArticleDetailsContract.Effect.RelatedStoriesLoaded)
                },
                { e: Throwable ->
                    Timber.e(e)
                }
            )
            similarStories.subscribe(observer)
            // Adding the observer ties the request to the ViewModel lifetime.
            subscription.add(observer)
        }
    }

    private fun initWithArticleId(articleId: String) {
        val articleRequest = ArticleService.getArticle(serviceManager.primaryService, articleId)
            .subscribeOn(Schedulers.io())
        val observer = ConsumerSingleObserver(
            { article: Article ->
                initWithArticle(article)
            },
            { e: Throwable ->
                Timber.e(e)
                // A failed fetch ends the screen with an error, unlike a failed similar-stories
                // request, which is only logged.
                setEffect(ArticleDetailsContract.Effect.CloseWithErrorMessage)
            }
        )
        articleRequest.subscribe(observer)
        subscription.add(observer)
    }

    fun init(article: Article?, articleId: String?) {
        when {
            // A passed article wins, and any id is then ignored.
            article != null -> initWithArticle(article)

            // checkNotNull turns the String? into the String that initWithArticleId needs.
            articleId.isNotNullNorEmpty() -> initWithArticleId(checkNotNull(articleId))

            else -> crashReportService.sendHandledException(
                IllegalStateException("ArticleDetailsViewModel: article and articleId are null")
            )
        }
    }
}
