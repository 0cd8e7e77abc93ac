/*
 * Wraps another DataProvider with an offline cache stored through ArticlesDbAdapter under
 * cacheFileName. Each raw page the inner provider reports is written to that cache. getData uses
 * the inner provider while the network is up and converts the cached JSON when it is not.
 * End-of-data and removal are answered here, while view type, data handling, reset and service
 * changes go to the wrapped provider.
 */
package com.evsanor.dravino.android.reading.nativeflow.adapters

import com.google.gson.JsonArray
import com.evsanor.dravino.android.core.NetworkConnectionManager
import com.evsanor.dravino.android.core.Service
import com.evsanor.dravino.android.core.catalog.trx.ArticlesDbAdapter
import com.evsanor.dravino.android.core.layout.Article
import com.evsanor.dravino.android.di.ServiceLocator
import com.evsanor.dravino.android.reading.nativeflow.blocks.FlowBlock
import com.evsanor.dravino.android.utils.extensions.subscribeEmpty
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers
import timber.log.Timber
import java.io.IOException

class CacheDataProvider<T : DataProvider>(private val provider: T, private val cacheFileName: String) : DataProvider(provider.service) {
    private val articlesDBAdapter: ArticlesDbAdapter = ArticlesDbAdapter(ServiceLocator.getInstance().databaseHelper)
    /**
     * Set only after a cached page converts successfully, so that isAtEnd can stop paging once
     * offline content has been shown.
     */
    private var isCacheLoaded = false

    val innerProvider: T
        get() = provider

    init {
        // Hooking the inner provider's raw-data callback here is what feeds every fetched page
        // into the cache.
        provider.setOnRawDataReady { dataArray, direction, dataType ->
            onRawDataReady(dataArray, direction, dataType)
        }
    }

    override fun getViewType(): String {
        return provider.viewType
    }

    private fun loadDataFromCache(): Observable<List<FlowBlock>> {
        // A failed read or conversion yields an empty list instead of an error and leaves
        // isCacheLoaded false.
        return provider.convertToFlowObjects(loadFromCache())
                .doOnSuccess { isCacheLoaded = true }
                .onErrorReturn { emptyList() }
                .toObservable()
    }

    private fun loadFromCache(): Single<JsonArray> {
        return Single.fromCallable { articlesDBAdapter.getArticles(cacheFileName) }
    }

    fun cache(dataArray: JsonArray?) {
        if (dataArray == null) {
            return
        }
        articlesDBAdapter.updateArticles(cacheFileName, dataArray)
    }

    override fun isAtEnd(): Boolean {
        // && binds tighter than ||, so this is at end when offline with the cache already loaded,
        // or whenever the inner provider is at end.
        return !NetworkConnectionManager.isNetworkAvailable() && isCacheLoaded || provider.isAtEnd
    }

    override fun getData(): Observable<List<FlowBlock>> {
        return if (!NetworkConnectionManager.isNetworkAvailable()) {
            loadDataFromCache()
        } else provider.data!!
    }

    override fun onDataReady(data: List<FlowBlock>?): Observable<List<FlowBlock>> {
        return provider.onDataReady(data)
    }

    /**
     * direction and dataType are ignored here; each page goes to updateArticles under this cache
     * key.
     */
    override fun onRawDataReady(dataArray: JsonArray?, direction: Int, dataType: Int) {
        try {
            cache(dataArray)
        } catch (e: IOException) {
            Timber.e(e)
        }
    }

    override fun removeArticle(article: Article?): Boolean {
        article ?: return false

        // The delete runs on the io scheduler without waiting, so true only means that a non-null
        // article was queued for removal.
        Single.fromCallable { articlesDBAdapter.deleteArticle(cacheFileName, article.longArticleId) }
                .subscribeOn(Schedulers.io())
                .subscribeEmpty()

        return true
    }

    override fun reset() {
        provider.reset()
    }

    override fun setService(service: Service?) {
        super.setService(service)
        innerProvider.setService(service)
    }

    companion object {
        /** ProviderJsonMapper's three-argument form of init's raw-data listener lambda. */
        @JvmStatic
        fun parsePage(provider: CacheDataProvider<*>, dataArray: JsonArray?, direction: Int, dataType: Int): Any {
            provider.onRawDataReady(dataArray, direction, dataType)
            return Unit
        }

        /** The cached article's removal (removeArticle's callable): deletes [article] from this cache. */
        @JvmStatic
        fun cacheArticle(provider: CacheDataProvider<*>, article: Article) =
            provider.articlesDBAdapter.deleteArticle(provider.cacheFileName, article.longArticleId)
    }
}
