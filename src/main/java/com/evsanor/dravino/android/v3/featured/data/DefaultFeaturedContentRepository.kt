/*
 * Serves featured content from a remote data source and keeps in-memory copies of three things:
 * the recommended publications, the hotspot load state and the hotspot documents. Recommended
 * results also update the newspaper provider's featured list. Hotspot results are filtered and
 * kept as a Resource that callers read with getFeaturedHotSpotPublications. When hotspots are
 * enabled, a hotzone observer clears the caches on each status change and posts
 * PublicationListChanged so consumers reload. clearCache does not touch the cached documents; only
 * the next hotspot fetch replaces them.
 */
package com.evsanor.dravino.android.v3.featured.data

import com.evsanor.dravino.android.core.Resource
import com.evsanor.dravino.android.core.Service
import com.evsanor.dravino.android.core.catalog.NewspaperFilter
import com.evsanor.dravino.android.core.configuration.AppConfiguration
import com.evsanor.dravino.android.core.events.PublicationFeaturedChanged
import com.evsanor.dravino.android.core.events.PublicationListChanged
import com.evsanor.dravino.android.core.hotzone.HotzoneController
import com.evsanor.dravino.android.core.hotzone.model.StatusItem
import com.evsanor.dravino.android.di.ServiceLocator
import com.evsanor.dravino.android.publications.featured.data.model.FeaturedContentEntity
import com.evsanor.dravino.android.rx.RxBus
import com.evsanor.dravino.android.utils.extensions.mapResult
import com.evsanor.dravino.android.v3.featured.data.dataSource.FeaturedContentRemoteDataSource
import com.evsanor.dravino.android.v3.featured.data.model.FeaturedContentDto

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach

import io.reactivex.disposables.CompositeDisposable

class DefaultFeaturedContentRepository(
    private val featuredContentRemoteDataSource: FeaturedContentRemoteDataSource,
    private val appConfiguration: AppConfiguration,
    hotzoneController: HotzoneController,
    compositeDisposable: CompositeDisposable
) : FeaturedContentRepository {

    /**
     * Null until a request yields a value, and reset to null by clearCache, so the next call goes
     * to the network.
     */
    private var cachedRecommendedPublications: List<FeaturedContentEntity.Publication>? = null
    /**
     * Starts null, so the first non-null status the observer receives counts as a change.
     */
    private var currentHotSpotStatus: StatusItem? = null
    private var cachedDocuments: List<FeaturedContentEntity.Document> = emptyList()
    /**
     * Uninitialized means no hotspot load has started; any other state makes the callback overload
     * return at once.
     */
    private var _featuredHotSpotPublications: Resource<List<FeaturedContentEntity>> = Resource.Uninitialized()

    /**
     * The result is read as a pair whose first element is the status; the second element is not
     * used here.
     */
    private val hotzoneObserver = HotzoneController.HotzoneObserver { result -> @Suppress("UNCHECKED_CAST") val it = result as android.util.Pair<com.evsanor.dravino.android.core.hotzone.model.StatusItem, Boolean>
        if (it.first != currentHotSpotStatus) {
            currentHotSpotStatus = it.first
            clearCache()

            // Posted after the cache is cleared, so listeners that reload start fresh requests
            // instead of getting the old lists.
            RxBus.getDefault().postEvent(PublicationListChanged())
        }
    }

    init {
        if (isHotSpotEnabled) {
            // The registration goes into the disposable, so disposing it stops updates; with
            // hotspots disabled, status changes never clear the cache.
            compositeDisposable.add(hotzoneController.registerObserver(hotzoneObserver))
        }
    }

    override suspend fun getRecommendedPublications(): Flow<Result<List<FeaturedContentEntity.Publication>>> {
        cachedRecommendedPublications?.let {
            return flowOf(Result.success(it))
        }

        // Items with a null cid are left out before the provider update, so cids [12, null, 7]
        // become [12, 7]; a true return triggers PublicationFeaturedChanged.
        return featuredContentRemoteDataSource.getFeaturedContentRecommended()
            .onEach { result ->
                result.getOrNull()?.let { dto ->
                    val updated = ServiceLocator.getInstance().newspaperProvider.updateFeatured(
                        dto.items?.filter { it.data.cid != null }?.map { it.data.cid },
                        getService()
                    )
                    if (updated) {
                        RxBus.getDefault().postEvent(PublicationFeaturedChanged())
                    }
                }
            }
            .mapResult { it.items?.map { item -> item.data.toEntity() }.orEmpty() }
            .onEach {
                // A failed request caches nothing, so later calls request the publications
                // again.
                it.getOrNull()?.let { list -> cachedRecommendedPublications = list }
            }
    }

    override suspend fun getHotSpotFeaturedPublications(onCompletion: () -> Unit): Flow<Result<Unit>> {
        // Loading, Loaded and Error all return early, so a load that is in flight or has failed is
        // not retried until clearCache resets the state.
        if (_featuredHotSpotPublications.isUninitialized().not()) {
            return flowOf(Result.success(Unit))
        }
        // Set before the flow is collected, so a second call made in the meantime returns at once
        // instead of starting a duplicate request.
        _featuredHotSpotPublications = _featuredHotSpotPublications.toLoading()
        return getHotSpotFeaturedPublications().onEach {
            _featuredHotSpotPublications = when (it.isSuccess) {
                true -> _featuredHotSpotPublications.toLoaded(it.getOrNull()!!)
                false -> _featuredHotSpotPublications.toError(it.exceptionOrNull()?.message.orEmpty(), false)
            }
            // Runs for every emission after the state is updated, so the callback can already read
            // the new Resource.
            onCompletion()
        }.map { Result.success(Unit) }
    }

    private val isHotSpotEnabled: Boolean get() = appConfiguration.features.isHotspotsEnable

    override suspend fun getHotSpotFeaturedPublications() : Flow<Result<List<FeaturedContentEntity>>> {
        return featuredContentRemoteDataSource.getFeaturedContentHotSpot()
            .mapResult {
                val items = it.items
                    ?.filter { item ->
                        when (item) {
                            // Documents are kept only when at least one of their formats is a PDF
                            is FeaturedContentDto.Document -> {
                                // The match is case-sensitive, and a document whose formats are
                                // null is dropped. Formats [image/jpeg, application/pdf] give a
                                // count of 1 and the document is kept; [APPLICATION/PDF] gives 0
                                // and it is dropped.
                                item.data.formats?.count { dto ->
                                    dto.contentType.equals(
                                        "application/pdf",
                                        ignoreCase = false
                                    )
                                }
                                    ?.let { count -> count > 0 } == true
                            }
                            else -> true
                        }
                    }
                    ?.map { item -> item.toEntity() }
                    .orEmpty()
                // Replaces the earlier documents as a whole; non-document items remain only in the
                // returned list.
                cachedDocuments = items.filterIsInstance<FeaturedContentEntity.Document>()
                items
            }
    }

    override fun getFeaturedHotSpotPublications(): Resource<List<FeaturedContentEntity>> = _featuredHotSpotPublications

    override suspend fun getDocument(id: Int): Flow<Result<FeaturedContentEntity.Document>> =
        featuredContentRemoteDataSource.getDocument(id)
            .mapResult { it.toEntity() }

    override fun clearCache() {
        // cachedDocuments is left as it is, so keyword searches keep their results until the next
        // hotspot fetch.
        _featuredHotSpotPublications = Resource.Uninitialized()
        cachedRecommendedPublications = null
    }

    /**
     * A null keyword yields an empty list, not all documents; matching ignores case, so "news"
     * finds the title "Daily NEWS".
     */
    override fun getCachedDocuments(filter: NewspaperFilter): List<FeaturedContentEntity.Document> =
        filter.filterKeyword?.let { keyword -> cachedDocuments.filter { it.title.contains(keyword, true) } } ?: emptyList()

    override fun getCachedDocuments(): List<FeaturedContentEntity.Document> = cachedDocuments

    override fun getCachedDocumentById(id: Int): FeaturedContentEntity.Document? =
        getCachedDocuments().firstOrNull { document -> document.id == id }

    private fun getService(): Service =
        when (ServiceLocator.getInstance().serviceReachability.isOfflineAvailable()) {
            // first() throws NoSuchElementException if the list of offline services is empty.
            true -> ServiceLocator.getInstance().serviceManager.getOfflineServices().first()
            false -> com.google.android.libraries.places.internal.a_2.f()
        }

    /**
     * Passes a status pair straight to the observer, with the same effect as a hotzone update,
     * even when the observer was never registered.
     */
    companion object {
        /** The hotzone status consumer's run (MultiTaskDispatcher's default accept kind). */
        @JvmStatic
        fun onContentLoaded(repository: DefaultFeaturedContentRepository, result: android.util.Pair<*, *>) =
            repository.hotzoneObserver.accept(result)
    }
}
