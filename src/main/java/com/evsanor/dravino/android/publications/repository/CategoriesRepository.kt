/*
 * Caches the category list and the categories image URL, loading them either asynchronously with
 * RxJava or by blocking in loadSync. loadCategoriesIfNeeded is the entry point. It queues callers
 * while a load is in flight, starts a load when nothing has been loaded, and otherwise returns the
 * cached Resource directly. The Rx chain runs on the io scheduler and delivers results on the main
 * thread. clear cancels in-flight work, drops queued callers and resets the state, so the next
 * request loads again.
 */
package com.evsanor.dravino.android.publications.repository

import com.evsanor.dravino.android.core.Resource
import com.evsanor.dravino.android.core.Service
import com.evsanor.dravino.android.core.catalog.CatalogManager
import com.evsanor.dravino.android.core.catalog.Category
import com.evsanor.dravino.android.core.catalog.createEmptyFilter
import com.evsanor.dravino.android.core.net.ClientConfigService
import com.evsanor.dravino.android.localstore.LocalStoreMainRepository
import com.evsanor.dravino.android.di.ServiceLocator
import com.evsanor.dravino.android.publications.model.CidFilter
import com.evsanor.dravino.android.publications.model.PubHubConfiguration
import com.evsanor.dravino.android.publications.model.Section
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.functions.BiFunction
import io.reactivex.schedulers.Schedulers

class CategoriesRepository {
    private val subscription = CompositeDisposable()
    /**
     * Callers that asked while a load was running; they are replayed after a successful load.
     */
    private val delayedCompletions = mutableListOf<(Resource<List<Category>>) -> Unit>()

    var categories: Resource<List<Category>> = Resource.Uninitialized()
    var categoriesImageUrl: String? = null

    val service: Service?
        get() = ServiceLocator.getInstance().serviceManager.preferredService

    fun clear() {
        subscription.clear()
        delayedCompletions.clear()
        categories = Resource.Uninitialized()
    }

    private fun loadCategories(completion: (Resource<List<Category>>) -> Unit) {
        // Without a preferred service nothing starts, the completion is not called, and categories
        // stays in its current state.
        service ?: return

        // Kept so an empty catalog can restore the prior state; an Uninitialized state lets a
        // later request retry.
        val originalCategories = categories
        categories = originalCategories.toLoading()

        // Marker result used when the catalog is empty and nothing was fetched
        val emptyCatalogResponse: List<Category> = ArrayList()
        subscription.add(Single.fromCallable { CatalogManager.get(service).isEmpty() }
            .flatMap {
                // The empty catalog short-circuits here, skipping both the local store read and
                // the image URL request.
                if (it) Single.just(emptyCatalogResponse to "")
                else Single.zip(
                    Single.fromCallable { LocalStoreMainRepository.getInstance().getAllCategories() },
                    ClientConfigService.getImagesUrls(service),
                    BiFunction { t1: List<Category>, t2: String -> Pair(t1, t2) }
                )
                    .subscribeOn(Schedulers.io())
            }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                {
                    // The identity check tells the marker apart from a genuinely empty list
                    // returned by the local store.
                    if (it.first === emptyCatalogResponse) {
                        categories = originalCategories
                    } else {
                        categories = Resource.Loaded(it.first)
                        categoriesImageUrl = it.second
                    }

                    completion(categories)

                    // Requests that arrived during loading are replayed once, each with its own
                    // completion. If categories are now loaded, that completion receives them.
                    if (delayedCompletions.isNotEmpty()) {
                        // Copying and clearing first matters because replaying can queue
                        // completions again. For example, with three pending after a restore to
                        // Uninitialized, the first starts a new load and the other two are
                        // re-queued, since state is now Loading.
                        val pending = delayedCompletions.toList()
                        delayedCompletions.clear()
                        pending.forEach { delayed -> loadCategoriesIfNeeded(delayed)?.let(delayed) }
                    }
                },
                {
                    // On failure, queued completions are not replayed and stay in the list.
                    categories = categories.toError("", true)

                    completion(categories)
                }
            ))
    }

    fun loadSync() {
        service?.let {
            // blockingGet holds the calling thread until the image URL arrives.
            categoriesImageUrl = ClientConfigService.getImagesUrls(it).blockingGet()
        }

        val config = ServiceLocator.getInstance().appConfiguration
        // Supplements are included only in smart edition with the catalog enabled, and when the
        // last oem_explorer item's cidFilter is CidFilter.All.
        val includeSupplements = config.appMode.isSmartEdition &&
                config.navigationOptions.isCatalogEnabled &&
                (PubHubConfiguration.oem_explorer.items.lastOrNull() as Section?)?.cidFilter is CidFilter.All

        val service = ServiceLocator.getInstance().serviceManager.preferredService
        val filter =
            createEmptyFilter().apply {
                skipSupplements = !includeSupplements
                skipSupplementsSelection = !includeSupplements

                service?.run { services = listOf(this) }
            }

        val cats = ServiceLocator.getInstance().newspaperProvider.getCategories(filter) ?: emptyList()
        // An empty or null result leaves the previous categories state untouched.
        if (cats.isNotEmpty()) {
            categories = Resource.Loaded(cats)
        }
    }

    /**
     * Null means the result will arrive through the completion. A non-null Loaded or error value
     * is returned directly and the completion is not called.
     */
    fun loadCategoriesIfNeeded(completion: (Resource<List<Category>>) -> Unit): Resource<List<Category>>? {
        return when {
            categories is Resource.Loading -> {
                delayedCompletions.add(completion)
                null
            }
            categories.isUninitialized() -> {
                loadCategories(completion)
                null
            }
            else -> categories
        }
    }
}
