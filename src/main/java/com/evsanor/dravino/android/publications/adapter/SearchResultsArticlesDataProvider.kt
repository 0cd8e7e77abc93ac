package com.evsanor.dravino.android.publications.adapter

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import com.evsanor.dravino.android.core.Resource
import com.evsanor.dravino.android.core.Service
import com.evsanor.dravino.android.publications.model.ArticlesSearchResult
import com.evsanor.dravino.android.publications.vm.SearchViewModel
import com.evsanor.dravino.android.reading.nativeflow.adapters.AbstractDataProvider
import com.evsanor.dravino.android.reading.nativeflow.blocks.FlowBlock
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import java.lang.ref.WeakReference

/**
 * Serves the article search results of the search screen to an opened article, so the reader can
 * page through them. The first page is what the search has loaded so far; each further page asks
 * the view model for more articles and waits for its result. Once a request brings nothing new,
 * or the screen is gone, the provider is at its end.
 */
class SearchResultsArticlesDataProvider(
    service: Service?,
    private val lifeCycleOwnerReference: WeakReference<LifecycleOwner?>,
    private val viewModelReference: WeakReference<SearchViewModel?>
) : AbstractDataProvider(service) {

    /** How many of the view model's result items have been handed out. */
    private var served = 0

    override fun getTitle(): String = viewModelReference.get()?.getSearchQuery() ?: ""

    override fun getViewType(): String = "search"

    override fun reset() {
        super.reset()
        served = 0
    }

    override fun getData(): Observable<List<FlowBlock>> {
        val viewModel = viewModelReference.get()
        val lifecycleOwner = lifeCycleOwnerReference.get()
        if (viewModel == null || lifecycleOwner == null) {
            atEnd = true
            return Observable.just(emptyList())
        }
        val loaded = items(viewModel.getArticlesSearchResult().value)
        if (loaded.size > served) {
            return Observable.just(takeNew(loaded))
        }
        return Observable.create<List<FlowBlock>> { emitter ->
            val results = viewModel.getArticlesSearchResult()
            var requested = false
            val observer = object : Observer<Resource<ArticlesSearchResult>> {
                override fun onChanged(value: Resource<ArticlesSearchResult>) {
                    if (!requested || emitter.isDisposed) return
                    when (value) {
                        is Resource.Loaded -> {
                            results.removeObserver(this)
                            val items = items(value)
                            if (items.size <= served) {
                                atEnd = true
                            }
                            emitter.onNext(takeNew(items))
                            emitter.onComplete()
                        }
                        is Resource.Error -> {
                            results.removeObserver(this)
                            emitter.onError(RuntimeException(value.message))
                        }
                        else -> {}
                    }
                }
            }
            emitter.setCancellable { results.removeObserver(observer) }
            results.observe(lifecycleOwner, observer)
            requested = true
            viewModel.searchMoreArticles()
            // No load started (no articles to page from): there is nothing more to wait for. A
            // load that was already running is waited for like one started here.
            if (results.value !is Resource.Loading) {
                results.removeObserver(observer)
                atEnd = true
                emitter.onNext(emptyList())
                emitter.onComplete()
            }
        }.subscribeOn(AndroidSchedulers.mainThread())
    }

    private fun items(result: Resource<ArticlesSearchResult>?): List<FlowBlock> =
        result?.data()?.items ?: emptyList()

    private fun takeNew(items: List<FlowBlock>): List<FlowBlock> {
        if (items.size <= served) return emptyList()
        val fresh = items.subList(served, items.size).toList()
        served = items.size
        return fresh
    }
}
