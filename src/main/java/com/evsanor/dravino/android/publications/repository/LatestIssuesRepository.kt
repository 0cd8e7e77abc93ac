/*
 * Caches two kinds of newspaper lists per service: issue lists keyed by a service and a cid string
 * (one cid, or several joined by commas), each published through a BehaviorSubject, and catalog
 * lists keyed by a service and a Section, held as plain Resource values. A load first marks the
 * entry Loading. On a background thread it then checks whether the service catalog is empty,
 * queries the newspaper provider with a filter built from the key and, for issue lists, fetches
 * issue dates from IssueService; the result is written back on the main thread. A load asked for
 * while one is running is recorded in a delayed-request map and replayed through the matching
 * IfNeeded method once the running load finishes. Issue lists grow page by page from a date stored
 * by the previous page, and service added or removed events drop entries whose service is gone.
 */
package com.evsanor.dravino.android.publications.repository

import com.evsanor.dravino.android.core.Resource
import com.evsanor.dravino.android.core.Service
import com.evsanor.dravino.android.core.catalog.CatalogManager
import com.evsanor.dravino.android.core.catalog.IssueDateInfo
import com.evsanor.dravino.android.core.catalog.Newspaper
import com.evsanor.dravino.android.core.catalog.NewspaperFilter
import com.evsanor.dravino.android.core.catalog.sortedNewspapers
import com.evsanor.dravino.android.core.catalog.trx.NewspaperDbAdapter
import com.evsanor.dravino.android.core.events.ServiceAdded
import com.evsanor.dravino.android.core.events.ServiceRemoved
import com.evsanor.dravino.android.core.net.IssueService
import com.evsanor.dravino.android.di.ServiceLocator
import com.evsanor.dravino.android.extenstions.runOnLoadedOrError
import com.evsanor.dravino.android.publications.model.CidFilter
import com.evsanor.dravino.android.publications.model.toNewspaperFilterSortType
import com.evsanor.dravino.android.publications.model.Section
import com.evsanor.dravino.android.rx.RxBus
import com.evsanor.dravino.android.utils.datetime.minusDays
import com.evsanor.dravino.android.core.data
import com.evsanor.dravino.android.core.hasData
import com.evsanor.dravino.android.core.isLoadedAndNotEmpty
import com.evsanor.dravino.android.core.isLoaded
import com.evsanor.dravino.android.core.isLoading
import com.evsanor.dravino.android.core.isNotLoading
import com.evsanor.dravino.android.core.isUninitialized
import com.evsanor.dravino.android.core.toLoading

import io.reactivex.Single
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.internal.observers.ConsumerSingleObserver
import io.reactivex.subjects.BehaviorSubject

import java.util.Collections
import java.util.Date
import java.util.HashMap
import java.util.concurrent.Callable

import kotlin.Pair
import kotlin.math.min

/**
 * pageSize is the number of issue dates asked for on the first page; zero or less turns paging
 * off, and then maxIssueCount caps how many dates one load turns into entries.
 */
class LatestIssuesRepository @JvmOverloads constructor(
    private val pageSize: Int = DEFAULT_PAGE_LIMIT,
    private val maxIssueCount: Int = 1000
) {
    /**
     * Holds the event subscriptions from init and every load observer, so disposing it also
     * cancels loads still in flight.
     */
    private val subscription = CompositeDisposable()
    private val newspaperProvider: NewspaperDbAdapter by lazy { ServiceLocator.getInstance().newspaperProvider }
    /**
     * Keyed like latestIssues; written by handleLoadedLatestIssues from the last issue date of
     * each load and read by latestIssuesSingle when a later page starts.
     */
    private val latestIssuesEarliestDates =
        hashMapOf<Pair<Service, String>, Date?>() // for load pages after first page
    private val latestIssues =
        hashMapOf<Pair<Service, String>, BehaviorSubject<Resource<List<Newspaper>>>>()
    /**
     * True for a key when a load was asked for while its subject held Loading; the finishing load
     * removes the flag and calls loadLatestIssuesIfNeeded again.
     */
    private val latestIssuesDelayedLoadRequests = hashMapOf<Pair<Service, String>, Boolean>()

    /**
     * Catalog lists are stored as plain values, so callers learn of changes only through the
     * completion callbacks.
     */
    private val newspapers = hashMapOf<Pair<Service, Section>, Resource<List<Newspaper>>>()
    /**
     * Same deferral flag as latestIssuesDelayedLoadRequests, replayed through
     * loadNewspapersIfNeeded.
     */
    private val newspapersDelayedLoadRequests = hashMapOf<Pair<Service, Section>, Boolean>()

    private val isPaged = pageSize > 0

    /**
     * Both events check cached entries against the service manager's current list; the handlers
     * run on the main thread, where load results are also written.
     */
    init {
        subscription.add(
            RxBus.getDefault()
                .observerFor(ServiceRemoved::class.java)
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe { clearStale() }
        )
        subscription.add(
            RxBus.getDefault()
                .observerFor(ServiceAdded::class.java)
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe { clearStale() }
        )
    }

    private fun clearStale() {
        clearStale(ServiceLocator.getInstance().serviceManager.services.toMutableList())
    }

    /**
     * Removes only issue subjects whose cid string equals cid exactly, so a multi-cid key such as
     * "a,b" stays when clear("a") is called.
     */
    fun clear(cid: String) {
        with(latestIssues.iterator()) {
            while (hasNext()) {
                val entry = next()
                if (entry.key.second == cid) remove()
                latestIssuesDelayedLoadRequests.remove(entry.key)
            }
        }
    }

    private fun clearStale(services: MutableList<Service>) {
        clearStaleLatestIssues(services)
        clearStaleNewspapers(services)
    }

    /**
     * Empties every cache and disposes everything in subscription, including the ServiceAdded and
     * ServiceRemoved handlers from init, so stale entries are no longer dropped on service changes
     * after this call.
     */
    fun clear() {
        latestIssuesDelayedLoadRequests.clear()
        latestIssues.clear()
        latestIssuesEarliestDates.clear()

        newspapersDelayedLoadRequests.clear()
        newspapers.clear()
        subscription.clear()
    }

    /**
     * Appends a later page after the data of the subject's current value. canTryAgain is true on a
     * first page, or when the page is non-empty and exactly pageSize long: with pageSize 31, a
     * page of 31 items leaves it true and a page of 12 makes it false. An error turns the current
     * value into an error carrying the new message.
     */
    private fun addLoadedLatestIssues(
        subject: BehaviorSubject<Resource<List<Newspaper>>>,
        loaded: Resource<List<Newspaper>>,
        isFirstPage: Boolean
    ) {
        val resource = subject.value
        if (loaded is Resource.Loaded<List<Newspaper>>) {
            // previously loaded items first, then the new page
            val allData = ArrayList<Newspaper>()
            allData.addAll(resource.data() ?: emptyList())
            allData.addAll(loaded.data)
            val canTryAgain = isFirstPage
                    || loaded.data.size == pageSize && loaded.isLoadedAndNotEmpty
            subject.onNext(Resource.Loaded(allData, canTryAgain))
        } else if (loaded is Resource.Error && resource != null) {
            subject.onNext(
                resource.toError(loaded.message, loaded.canTryAgain)
            )
        }
    }

    /**
     * Counts the loaded items whose issue date equals that of the last item, wherever they sit in
     * the list; dates [d3, d2, d2] give 2, and null or empty data gives 0. Multi-cid keys pass
     * this as the skip value because their stored earliest date is not moved back a day.
     */
    private fun calculateMultipleIssueDatesSkipValue(resource: Resource<List<Newspaper>>): Int {
        var currentCount = 0
        resource.data()?.let { list ->
            if (list.isNotEmpty()) {
                val lastKnownIssueDate = list.last().issueDate
                list.asReversed().forEach {
                    if (it.issueDate == lastKnownIssueDate) {
                        currentCount += 1
                    }
                }
            }
        }
        return currentCount
    }

    /**
     * Removing through the iterator keeps the loop valid while the map shrinks; subjects of
     * services that are no longer listed are dropped.
     */
    private fun clearStaleLatestIssues(services: MutableList<Service>) =
        with(latestIssues.iterator()) {
            while (hasNext()) {
                val entry = next()
                if (!services.contains(entry.key.first)) {
                    remove()
                }
                latestIssuesDelayedLoadRequests.remove(entry.key)
            }
        }

    /**
     * Same pass as clearStaleLatestIssues, for catalog lists.
     */
    private fun clearStaleNewspapers(services: MutableList<Service>) =
        with(newspapers.iterator()) {
            while (hasNext()) {
                val entry = next()
                if (!services.contains(entry.key.first)) {
                    remove()
                }
                newspapersDelayedLoadRequests.remove(entry.key)
            }
        }

    /**
     * A cid string with a comma marks a multi-cid key: "a,b" gives ["a", "b"], while "a" gives
     * ["a"].
     */
    private fun getCids(key: Pair<Service, String>): List<String> {
        return if (isMultipleIssueKey(key)) {
            key.second.split(',')
        } else {
            listOf(key.second)
        }
    }

    /**
     * One cid goes through cid with an empty cidList; several go through cidList with cid null.
     * Results are sorted by date and limited to the key's service.
     */
    private fun getLatestIssuesFilter(key: Pair<Service, String>): NewspaperFilter {
        val cids = getCids(key)

        return NewspaperFilter(
            NewspaperFilter.Mode.All,
            "",
            NewspaperFilter.SortType.Date,
            // Night editions: the catalog adapter attaches them to every title it returns.
            cid = if (cids.size > 1) null else cids.first(),
            cidList = if (cids.size > 1) cids else emptyList(),
            services = Collections.singletonList(key.first)
        )
    }

    /**
     * Supplements are skipped unless the Section's cidFilter is CidFilter.All, and the sort
     * follows the Section's own sort setting.
     */
    private fun getNewspaperFilter(key: Pair<Service, Section>): NewspaperFilter {
        return NewspaperFilter(
            NewspaperFilter.Mode.All,
            "",
            toNewspaperFilterSortType(key.second.sort),
            skipSupplements = key.second.cidFilter !is CidFilter.All,
            services = Collections.singletonList(key.first)
        )
    }

    /**
     * Turns issue dates into list entries by cloning a catalog newspaper for each date and
     * stamping the clone with that date and its issue and expunge versions. A single-cid key
     * reuses the first newspaper for every date. A multi-cid key looks up the newspaper whose cid
     * matches each date, and dates with no match are skipped. An empty date list or newspaper list
     * gives an empty Loaded list.
     */
    private fun handleLoadedLatestIssues(
        key: Pair<Service, String>,
        issueDateInfoData: List<IssueDateInfo>,
        newspapers: List<Newspaper>
    ): Resource<List<Newspaper>> {
        // Unpaged, the date list is capped: with maxIssueCount 1000 and 1500 dates, 1000 entries
        // are built.
        val count = if (isPaged)
            issueDateInfoData.size
        else
            min(maxIssueCount, issueDateInfoData.size)

        val mainEdition = newspapers.firstOrNull()

        if (count <= 0 || mainEdition == null) {
            return Resource.Loaded(emptyList())
        }

        val isMultipleIssueKey = isMultipleIssueKey(key)
        val lastIssueDateInfo = issueDateInfoData.lastOrNull()

        // Multi-cid keys keep the date itself and rely on the skip count, while single-cid keys
        // store the day before it.
        lastIssueDateInfo?.date?.let { date ->
            // remember date of the last loaded issue date to retrieve it when it will be necessary to load more
            latestIssuesEarliestDates[key] = if (isMultipleIssueKey) date else date.minusDays(1)
        }

        val data = ArrayList<Newspaper>()
        for (i in 0 until count) {
            val issueDateInfo = issueDateInfoData[i]
            val pubEdition = if (isMultipleIssueKey) {
                newspapers.firstOrNull { it.cid == issueDateInfo.cid }
            } else {
                mainEdition
            }

            pubEdition?.let { publication ->
                // in first page add night edition
                val nightEdition = publication.nightEdition
                // Only the first date gets the night edition, placed ahead of it. It is cleared on
                // the catalog object before cloning, which keeps it out of the normal edition and
                // out of later clones of the same object.
                if (nightEdition != null && i == 0) {
                    data.add(nightEdition.clone() as Newspaper)
                    publication.nightEdition = null
                }

                val normalEdition = publication.clone() as Newspaper

                val latestIssueDate = issueDateInfo.date
                normalEdition.latestIssueDate = latestIssueDate

                normalEdition.mIssueVersion = issueDateInfo.issueVersion
                normalEdition.mExpungeVersion = issueDateInfo.expungeVersion

                data.add(normalEdition)
            }
        }

        return Resource.Loaded(data)
    }

    private fun isMultipleIssueKey(key: Pair<Service, String>) = key.second.contains(',')

    /**
     * Fetches issue dates on the io scheduler. The first page starts with no earliest date and
     * asks for pageSize dates. A later page starts from the stored earliest date and passes 0 as
     * the limit. Multi-cid keys also pass the count of items already loaded on the last date.
     */
    private fun latestIssuesSingle(
        key: Pair<Service, String>,
        loadedValue: Resource<List<Newspaper>>,
        isFirstPage: Boolean
    ): Single<List<IssueDateInfo>> {
        val earliestDate = if (isFirstPage) null else latestIssuesEarliestDates[key]
        val cids = getCids(key)
        val source = if (cids.size > 1) {
            val skipValue = calculateMultipleIssueDatesSkipValue(loadedValue)
            Single.fromCallable(Callable {
                IssueService.getMultipleIssueDates(
                    cids,
                    earliestDate,
                    if (isFirstPage) pageSize else 0,
                    skipValue,
                    key.first
                )
            })
        } else {
            Single.fromCallable(Callable {
                IssueService.getIssueDates(
                    cids.first(),
                    key.first,
                    if (isFirstPage) pageSize else 0,
                    earliestDate
                )
            })
        }
        return source.subscribeOn(io.reactivex.schedulers.Schedulers.io())
    }

    private fun latestIssuesSubject(key: Pair<Service, String>): BehaviorSubject<Resource<List<Newspaper>>>? =
        latestIssues[key]

    /**
     * Runs one issue load for key. It marks the subject Loading, then on the computation scheduler
     * checks the catalog, reads the matching newspapers and, when there are some, fetches issue
     * dates. The result is handled on the main thread: a first page replaces the subject's value
     * and a later page is appended. loadCallback gets the built list, an error, or Uninitialized.
     */
    private fun loadLatestIssues(
        key: Pair<Service, String>,
        loadCallback: (Resource<List<Newspaper>>) -> Unit,
        isFirstPage: Boolean
    ) {
        val subject = obtainLatestIssuesSubject(key)
        // Captured before Loading is emitted, so the success and error paths can restore or extend
        // the value held before the load.
        val resource = subject.value
        val service = key.first

        subject.onNext(resource.toLoading())
        val newspaperFilter = getLatestIssuesFilter(key)

        // emitted instead of catalog data while the service catalog is empty
        val emptyInitList = mutableListOf<Newspaper>()

        // The empty-catalog marker list is recognised later by identity (===), not by content, so
        // an empty list from the provider is never taken for it.
        val source = Single.fromCallable(Callable { CatalogManager.get(service).isEmpty() })
            .flatMap { isCatalogEmpty ->
                    when {
                        isCatalogEmpty as Boolean -> {
                            Single.just(emptyInitList)
                        }
                        else -> {
                            newspaperProvider
                                .filterObs(newspaperFilter)
                        }
                    }
                }
            .flatMap { result ->
                val newspapers = result as List<Newspaper>
                when {
                    newspapers === emptyInitList -> {
                        Single.just(Pair(null, emptyInitList))
                    }
                    // With no matching newspapers no issue dates are fetched; the observer handles
                    // this like the empty catalog and restores the earlier value.
                    newspapers.isEmpty() -> {
                        Single.just(Pair(null, emptyList<Newspaper>()))
                    }
                    else -> {
                        // Issue dates are fetched only once the newspapers are known, and are
                        // paired with them for the observer.
                        resource?.let { loadedValue ->
                            latestIssuesSingle(
                                key = key,
                                loadedValue = loadedValue,
                                isFirstPage = isFirstPage
                            ).map { Pair(it, newspapers) }
                        }
                    }
                }
            }.subscribeOn(io.reactivex.schedulers.Schedulers.computation())
            .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())

        // The delayed-request flag is read after the result arrives, so a request made at any
        // point during the load is honoured.
        val observer = ConsumerSingleObserver<Any?>({ result ->
            val loadedValue = result as Pair<List<IssueDateInfo>?, List<Newspaper>>
            val delayedLoadRequest = latestIssuesDelayedLoadRequests[key] == true
            val issueDateInfoData = loadedValue.first
            val newspapers = loadedValue.second

            when {
                issueDateInfoData == null || newspapers === emptyInitList -> {
                    // The subject goes back to the resource it held before loading. On the first
                    // page the caller is told Uninitialized first, while the subject still shows
                    // Loading, so a reload it asks for is deferred instead of starting again.
                    if (isFirstPage) loadCallback(Resource.Uninitialized())
                    resource?.let { subject.onNext(it) }
                }
                else -> {
                    val loaded = handleLoadedLatestIssues(
                        key = key,
                        issueDateInfoData = issueDateInfoData,
                        newspapers = newspapers
                    )

                    // A first page replaces whatever the subject held; later pages go through
                    // addLoadedLatestIssues, which appends to the current data.
                    if (isFirstPage) {
                        subject.onNext(loaded)
                    } else addLoadedLatestIssues(
                        subject = subject,
                        loaded = loaded,
                        isFirstPage = isFirstPage
                    )

                    loadCallback(loaded)
                }
            }

            // The replay reloads only when the subject is Uninitialized again, for example after
            // the empty-catalog path restored an Uninitialized value; otherwise it just returns
            // the current value.
            if (delayedLoadRequest) {
                latestIssuesDelayedLoadRequests.remove(key)
                loadLatestIssuesIfNeeded(key, loadCallback)
            }
        }, { error ->
            val errorResource = resource?.toError("", true)

            // When earlier data exists, the subject gets that data back instead of the error, so
            // the list stays visible; without data it shows the error. The callback gets the error
            // in both cases.
            errorResource?.let {
                if (!resource.hasData()) subject.onNext(it) else resource?.let { prev -> subject.onNext(prev) }
                loadCallback(it)
            }
        })
        // The observer is added to subscription so that clear() can dispose a load that has not
        // finished.
        source.subscribe(observer)
        subscription.add(observer)
    }

    /**
     * Same flow as loadLatestIssues for catalog lists, without issue dates or paging. The sorted
     * result replaces the stored value, the empty-catalog marker restores the earlier one, and a
     * failure stores an error built from the earlier value; loadCompletion gets the stored outcome
     * each time.
     */
    private fun loadNewspapers(
        key: Pair<Service, Section>,
        loadCompletion: (Resource<List<Newspaper>>) -> Unit
    ) {
        // A key that was never loaded starts from Uninitialized.
        val resource = newspapers[key] ?: Resource.Uninitialized()
        val service = key.first

        newspapers[key] = resource.toLoading()

        val newspaperFilter = getNewspaperFilter(key)

        // emitted instead of catalog data while the service catalog is empty
        val emptyInitList = mutableListOf<Newspaper>()

        val source = Single.fromCallable(Callable { CatalogManager.get(service).isEmpty() })
            .flatMap { isCatalogEmpty ->
                when {
                    isCatalogEmpty as Boolean -> {
                        Single.just(emptyInitList)
                    }
                    else -> {
                        // The provider's result is sorted again with the filter's sort before it
                        // is stored.
                        newspaperProvider.filterObs(newspaperFilter)
                            .map { list ->
                                (list as List<Newspaper>).sortedNewspapers(newspaperFilter.sort)
                            }
                    }
                }
            }.subscribeOn(io.reactivex.schedulers.Schedulers.computation())
            .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())

        val observer = ConsumerSingleObserver<Any?>({ result ->
            val loadedValue = result as List<Newspaper>?
            val delayedLoadRequest = newspapersDelayedLoadRequests[key] == true
            when {
                loadedValue === emptyInitList -> {
                    newspapers[key] = resource
                    loadCompletion(resource)
                }
                loadedValue != null -> {
                    val loaded = resource.toLoaded(loadedValue)
                    newspapers[key] = loaded
                    loadCompletion(loaded)
                }
            }

            if (delayedLoadRequest) {
                newspapersDelayedLoadRequests.remove(key)
                loadNewspapersIfNeeded(key, loadCompletion)
            }
        }, {
            // Unlike the issue path, an error replaces the stored value even when that value held
            // data.
            val errorResource = resource.toError("", true)
            newspapers[key] = errorResource
            loadCompletion(errorResource)
        })
        source.subscribe(observer)
        subscription.add(observer)
    }

    /**
     * Returns the cache map itself, not a copy, so changes made through it act on the repository's
     * state.
     */
    fun getLatestIssues(): HashMap<Pair<Service, String>, BehaviorSubject<Resource<List<Newspaper>>>> =
        latestIssues

    /**
     * Also the live map, with the same effect as getLatestIssues.
     */
    fun getNewspapers(): HashMap<Pair<Service, Section>, Resource<List<Newspaper>>> = newspapers

    fun getPageSize() = pageSize


    /**
     * Loads the issues after the first page with a no-op callback, so results reach listeners only
     * through the subject. Returns false while loading, or when a loaded list does not hold
     * exactly pageSize items: with pageSize 31, a list of 31 goes on, while 20 items, or null data
     * counted as 0, stops. Uninitialized or error values go on.
     */
    fun loadAllLatestIssues(key: Pair<Service, String>): Boolean {
        val resource = obtainLatestIssuesResource(key)
        return when {
            resource.isLoading -> {
                false
            }
            resource.isLoaded && resource.data()?.size ?: 0 != pageSize -> {
                false
            }
            else -> {
                val log = timber.log.Timber.Forest
                log.tag("LatestIssuesRepository")
                log.d("Loading all issues")
                loadLatestIssues(key, {}, false)
                true
            }
        }
    }

    /**
     * Starts a first-page load unless one is running. When given, onLoadedOrError is attached to
     * the subject with the shared subscription, whether or not a new load was started.
     */
    fun loadFirstPageOfLatestIssues(
        key: Pair<Service, String>,
        onLoadedOrError: ((Resource<List<Newspaper>>) -> Unit)? = null
    ) {
        val subject = obtainLatestIssuesSubject(key)
        val resource = subject.value

        if (resource.isNotLoading) {
            val log = timber.log.Timber.Forest
            log.tag("LatestIssuesRepository")
            log.d("Loading first page of issues")
            loadLatestIssues(key, {}, true)
        }
        onLoadedOrError?.let { subject.runOnLoadedOrError(subscription, it) }
    }

    /**
     * While a load is running this only records a deferred request and returns the Loading value.
     * An Uninitialized subject starts a first-page load and returns the value that load just
     * emitted, which is Loading. Any other value is returned as it is, with no load.
     */
    fun loadLatestIssuesIfNeeded(
        key: Pair<Service, String>,
        loadCallback: (Resource<List<Newspaper>>) -> Unit
    ): Resource<List<Newspaper>>? {
        val subject = obtainLatestIssuesSubject(key)
        val resource = subject.value

        return when (resource) {
            is Resource.Loading -> {
                latestIssuesDelayedLoadRequests[key] = true
                resource
            }
            else -> {
                if (resource.isUninitialized) {
                    loadLatestIssues(key, loadCallback, true)
                    subject.value
                } else resource
            }
        }
    }

    /**
     * Nothing happens while a load is running, and the first page loads when nothing has been
     * loaded yet. Otherwise loadAllLatestIssues runs, and its result is not used.
     */
    fun loadMoreLatestIssuesIfCanLoadNext(key: Pair<Service, String>) {
        val resource = obtainLatestIssuesResource(key)
        if (resource.isLoading) {
            return //already loading
        } else if (resource.isUninitialized) {
            loadFirstPageOfLatestIssues(key)
            return
        }
        loadAllLatestIssues(key)
    }

    /**
     * Same gate as loadLatestIssuesIfNeeded for catalog lists. The stored value may be null for a
     * key that was never loaded, and no entry is created before the check.
     */
    fun loadNewspapersIfNeeded(
        key: Pair<Service, Section>,
        loadCompletion: (Resource<List<Newspaper>>) -> Unit
    ): Resource<List<Newspaper>>? {
        val resource = newspapers[key]
        return when (resource) {
            is Resource.Loading -> {
                newspapersDelayedLoadRequests[key] = true
                resource
            }
            else -> {
                if (resource.isUninitialized) {
                    loadNewspapers(key, loadCompletion)
                    newspapers[key]
                } else resource
            }
        }
    }

    fun obtainLatestIssuesResource(key: Pair<Service, String>): Resource<List<Newspaper>>? {
        return obtainLatestIssuesSubject(key).value
    }

    /**
     * Creates the subject on first use with Uninitialized as its starting value and stores it
     * under key, so later calls get the same subject.
     */
    fun obtainLatestIssuesSubject(key: Pair<Service, String>): BehaviorSubject<Resource<List<Newspaper>>> {
        val subject = latestIssuesSubject(key)
        return subject ?: run {
            BehaviorSubject.createDefault<Resource<List<Newspaper>>>(
                Resource.Uninitialized<List<Newspaper>>()
            ).also { latestIssues[key] = it }
        }
    }

    companion object {
        const val DEFAULT_PAGE_LIMIT = 31
    }
}
