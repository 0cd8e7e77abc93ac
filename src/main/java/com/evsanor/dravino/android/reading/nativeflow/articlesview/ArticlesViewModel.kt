/*
 * Keeps the article pager in step with a FlowAdapter. Once an adapter is set, every data-change
 * callback republishes the provider's loaded articles to the articles LiveData. ServiceAdded
 * events from the RxBus for primary services are also posted to serviceChanged on the main thread.
 * Position lookups, previous-article analytics and load-more requests all read that published list
 * or the current adapter, so they only give real results after setFlowAdapter has been called with
 * an adapter. The advertisement and lock flags are only ever set to true in this class.
 */
package com.evsanor.dravino.android.reading.nativeflow.articlesview

import android.view.View
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.recyclerview.widget.RecyclerView
import com.evsanor.dravino.android.core.NetworkConnectionManager
import com.evsanor.dravino.android.core.Service
import com.evsanor.dravino.android.core.advertisement.BannerPlacement
import com.evsanor.dravino.android.core.analytics.AnalyticsService
import com.evsanor.dravino.android.core.events.ServiceAdded
import com.evsanor.dravino.android.core.layout.Article
import com.evsanor.dravino.android.di.ServiceLocator
import com.evsanor.dravino.android.reading.nativeflow.FlowMode
import com.evsanor.dravino.android.reading.nativeflow.adapters.IssueDataProvider
import com.evsanor.dravino.android.reading.nativeflow.articlesview.advertisement.AdvertisementFramework
import com.evsanor.dravino.android.reading.nativeflow.views.adapters.FlowAdapter
import com.evsanor.dravino.android.rx.RxBus
import com.evsanor.dravino.android.utils.misc.Extensions
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable

class ArticlesViewModel(
    private val analyticsService: AnalyticsService,
    private val advertisementFramework: AdvertisementFramework
) : ViewModel() {

    /**
     * Stays unset (null) until an adapter is set, and becomes null again if the provider has no
     * loaded articles.
     */
    private val _articles = MutableLiveData<List<Article>?>()
    val articles : LiveData<List<Article>?> = _articles

    private val _serviceChanged = MutableLiveData<Service?>()
    val serviceChanged : LiveData<Service?> = _serviceChanged

    private val _showAdvertisement = MutableLiveData<Boolean>()
    val showAdvertisement : LiveData<Boolean> = _showAdvertisement

    private val _lockArticleSwitch = MutableLiveData<Boolean>()
    val lockArticleSwitch : LiveData<Boolean> = _lockArticleSwitch

    /**
     * Holds the last non-null adapter passed to setFlowAdapter; it is never reset to null here.
     */
    private var currentAdapter: FlowAdapter? = null

    private val subscription = CompositeDisposable()


    /**
     * Nothing happens unless the ad framework is initialized; the open event is always reported
     * before the framework is asked whether to show a banner.
     */
    fun articleChanged(currentArticleId: String) {
        if (advertisementFramework.isInitialized()) {
            val placement = BannerPlacement.ARTICLE
            advertisementFramework.articleOpened(placement, currentArticleId)
            if (advertisementFramework.needToShowAdvertisement(placement)) {
                _showAdvertisement.value = true
            }
        }
    }

    /**
     * A -1 from getArticlePosition means a list is published but the article is not in it, and the
     * pager is then locked; with no list yet the result is 0, so nothing is locked.
     */
    fun checkInitialArticlePosition(article: Article): Int {
        return getArticlePosition(article).also { position ->
            // Lock interactions with article pager
            if (position == -1) {
                _lockArticleSwitch.value = true
            }
        }
    }

    /**
     * Does nothing until an adapter has been set.
     */
    fun checkNeedMoreData(view: View, position: Int) {
        currentAdapter?.loadMoreIfNeeded(view, position)
    }

    fun getArticlePosition(article: Article) : Int {
        // Matches on longArticleId rather than object equality. An empty list gives -1 but a null
        // list gives 0, so callers cannot tell "first article" from "nothing loaded".
        return _articles.value?.indexOfFirst { it.longArticleId == article.longArticleId } ?: 0
    }

    /**
     * A missing article, issue or library item passes a null name; the !! throws if the service
     * manager returns null.
     */
    fun getArticleService(article: Article?): Service {
        return ServiceLocator
            .getInstance()
            .serviceManager
            .getByNameOrDefault(article?.getIssue()?.myLibraryItem?.serviceName)!!
    }

    fun getFlowAdapter() = currentAdapter

    fun isPreviewHidden(mode: FlowMode): Boolean {
        // The preview is hidden only when offline and the mode is TopNews or TextView.
        return !NetworkConnectionManager.isNetworkAvailable()
                && Extensions.objOneOf(mode, FlowMode.TopNews, FlowMode.TextView)
    }

    override fun onCleared() {
        super.onCleared()
        analyticsService.articleClosed()
        // Disposes every bus subscription so serviceChanged gets no further posts.
        subscription.clear()
        currentAdapter?.clear()
        setFlowAdapter(null)
    }

    fun setFlowAdapter(flowAdapter: FlowAdapter?) {
        // A null adapter is ignored, so the previous adapter stays current.
        if (flowAdapter !== null) {
            currentAdapter = flowAdapter
            // Publishes the list at once, so observers have articles before any change callback
            // fires.
            _articles.value = flowAdapter.provider?.loadedArticles

            // Every callback re-reads the whole loaded list instead of applying the reported
            // range. Each non-null call registers another observer and another bus subscription.
            flowAdapter.registerAdapterDataObserver(object : RecyclerView.AdapterDataObserver() {

                override fun onItemRangeChanged(positionStart: Int, itemCount: Int) {
                    super.onItemRangeChanged(positionStart, itemCount)
                    _articles.value = flowAdapter.provider?.loadedArticles
                }

                override fun onItemRangeChanged(positionStart: Int, itemCount: Int, payload: Any?) {
                    super.onItemRangeChanged(positionStart, itemCount, payload)
                    _articles.value = flowAdapter.provider?.loadedArticles
                }

                override fun onChanged() {
                    super.onChanged()
                    _articles.value = flowAdapter.provider?.loadedArticles
                }

                override fun onItemRangeInserted(positionStart: Int, itemCount: Int) {
                    super.onItemRangeInserted(positionStart, itemCount)
                    _articles.value = flowAdapter.provider?.loadedArticles
                }

                override fun onItemRangeMoved(fromPosition: Int, toPosition: Int, itemCount: Int) {
                    super.onItemRangeMoved(fromPosition, toPosition, itemCount)
                    _articles.value = flowAdapter.provider?.loadedArticles
                }

                override fun onItemRangeRemoved(positionStart: Int, itemCount: Int) {
                    super.onItemRangeRemoved(positionStart, itemCount)
                    _articles.value = flowAdapter.provider?.loadedArticles
                }
            })

            // Only primary services are reported as a service change
            subscription.add(
                RxBus.getDefault().observerFor(ServiceAdded::class.java)
                    .filter { serviceAdded: ServiceAdded -> serviceAdded.service.isPrimary }
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe { serviceAdded: ServiceAdded ->
                        _serviceChanged.value = serviceAdded.service
                    }
            )
        }
    }

    /**
     * Finds the previous article by equality through indexOf. Index 0 or -1 (not found) sends no
     * previous article, while index 3 sends the article at index 2. The last argument reports
     * whether the current provider is an IssueDataProvider.
     */
    fun trackAnalytics(event: String, direction: String, article: Article) {
        var prevArticle: Article? = null
        _articles.value?.indexOf(article)?.let { currentIndex ->
            if (currentIndex > 0) {
                prevArticle = _articles.value?.get(currentIndex - 1)
            }
        }

        analyticsService.storiesNavigation(
            event,
            direction,
            article,
            prevArticle,
            currentAdapter?.provider is IssueDataProvider
        )
    }
}
