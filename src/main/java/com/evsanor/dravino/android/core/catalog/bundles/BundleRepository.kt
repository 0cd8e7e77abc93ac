/*
 * Keeps the bundle catalog and the user's purchased and trial bundles for the current service as
 * Resource streams in BehaviorSubjects, loading them through BundleService and pushing
 * Uninitialized, Loading, Loaded or Error states. loadIfNeeded is the entry point: it runs at
 * construction and on bus events, records the current service, starts the bundle and
 * purchased-product requests and rebuilds the derived pair and trial streams. Bundles load in two
 * steps: first the bundle list, then, on a computation thread, the newspapers for their cids,
 * which wait for a non-empty catalog and are retried on CatalogReady or CatalogUpdated. Results
 * are applied on the main thread and dropped when the subject no longer holds the value the
 * request started from. clearData resets every subject and cancels requests but keeps the event
 * subscriptions, which clear also drops.
 */
package com.evsanor.dravino.android.core.catalog.bundles

import android.content.Context
import com.evsanor.dravino.android.core.Resource
import com.evsanor.dravino.android.core.Service
import com.evsanor.dravino.android.core.UserSubscriptionStatus
import com.evsanor.dravino.android.core.catalog.CatalogManager
import com.evsanor.dravino.android.core.catalog.Newspaper
import com.evsanor.dravino.android.core.catalog.NewspaperFilter
import com.evsanor.dravino.android.core.catalog.createEmptyFilter
import com.evsanor.dravino.android.core.catalog.createTopMagazinesFilter
import com.evsanor.dravino.android.core.catalog.createTopNewspapersFilter
import com.evsanor.dravino.android.core.catalog.sortedNewspapers
import com.evsanor.dravino.android.core.events.BundlePurchased
import com.evsanor.dravino.android.core.events.CatalogReady
import com.evsanor.dravino.android.core.events.CatalogUpdated
import com.evsanor.dravino.android.core.events.ServiceAdded
import com.evsanor.dravino.android.core.events.ServiceRemoved
import com.evsanor.dravino.android.core.getErrorMessage
import com.evsanor.dravino.android.core.getErrorTryAgain
import com.evsanor.dravino.android.core.isLoaded
import com.evsanor.dravino.android.core.isLoading
import com.evsanor.dravino.android.core.isError
import com.evsanor.dravino.android.core.isUninitialized
import com.evsanor.dravino.android.core.isNotLoadedAndNotLoading
import com.evsanor.dravino.android.core.merge
import com.evsanor.dravino.android.core.net.BundleService
import com.evsanor.dravino.android.core.purchase.UserBundleProduct
import com.evsanor.dravino.android.core.purchase.haveAnyTitleInActiveBundles
import com.evsanor.dravino.android.core.repository.SubscriptionRepository
import com.evsanor.dravino.android.di.ServiceLocator
import com.evsanor.dravino.android.extenstions.toError
import com.evsanor.dravino.android.rx.RxBus
import io.reactivex.schedulers.Schedulers
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.subjects.BehaviorSubject
import io.reactivex.Completable
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.internal.functions.Functions
import io.reactivex.internal.functions.ObjectHelper
import io.reactivex.Observable
import io.reactivex.BackpressureStrategy
import io.reactivex.Single
import io.reactivex.internal.observers.LambdaObserver
import io.reactivex.internal.observers.ConsumerSingleObserver

class BundleRepository(private val context: Context, private val subscriptionRepository: SubscriptionRepository) {
    /**
     * Bundle list for the current service; goes Uninitialized, then Loading, then Loading with the
     * list while newspapers are attached, then Loaded, or Error at either step.
     */
    val bundles: BehaviorSubject<Resource<List<Bundle>>> = BehaviorSubject.createDefault(Resource.Uninitialized())

    val purchasedBundleProducts: BehaviorSubject<Resource<List<UserBundleProduct>>> =
        BehaviorSubject.createDefault(Resource.Uninitialized())

    /**
     * Only the bundles that the subscription status lists as account bundles during an active
     * trial; any other status gives an empty list in the same resource state.
     */
    var trialBundles: BehaviorSubject<Resource<List<Bundle>>> = BehaviorSubject.createDefault(Resource.Uninitialized())

    /**
     * Each purchased product paired with its bundle, derived from bundles and
     * purchasedBundleProducts by updatePurchasedBundlesPairs.
     */
    var purchasedBundlesPairs: BehaviorSubject<Resource<List<Pair<UserBundleProduct, Bundle>>>> =
        BehaviorSubject.createDefault(Resource.Uninitialized())

    /**
     * Set when a newspaper load is requested while one is running; the running load reruns itself
     * if it returns false and this is set.
     */
    private var hasDelayedLoadBundleNewspapersRequest = false

    /**
     * True between the start of a newspaper load and its callback; needLoadNewspapersForBundles
     * uses it to defer instead of starting a second load.
     */
    private var areBundleNewspapersLoading = false

    // state
    private var service: Service? = null

    /**
     * Kept apart from subscriptions so the trial stream can be replaced on a service change
     * without cancelling the other requests.
     */
    private var trialBundleSubscription: Disposable? = null

    private var purchasedBundlesPairsSubscription: Disposable? = null

    // subscriptions
    private val eventSubscriptions = CompositeDisposable()

    /**
     * Cleared in [clearData]
     */
    private val subscriptions = CompositeDisposable()

    /**
     * Subscribes to bus events and then starts a load, so constructing the repository already
     * issues requests when a current service is available.
     */
    init {
        subscribeOnEvents()
        loadIfNeeded()
    }

    private fun getBundles(service: Service) = BundleService.getBundles(service)

    /**
     * Drops any pending newspaper work for an earlier list, fetches the bundles and hands a
     * successful list to loadNewspapersForBundles.
     */
    private fun loadBundles(service: Service) {
        areBundleNewspapersLoading = false
        hasDelayedLoadBundleNewspapersRequest = false

        bundles.onNext(Resource.Loading())

        // The Loading value just pushed; callbacks act only while bundles still equals it, so a
        // later reload or clearData makes a late result be ignored.
        val resource = bundles.value
        val observer = ConsumerSingleObserver({ list: List<Bundle> ->
                if (resource == bundles.value) {
                    // Publishes the list while still Loading, so observers can show bundles before
                    // their newspapers are attached.
                    bundles.onNext(Resource.Loading(list))

                    loadNewspapersForBundles(service, list)
                }
            }, { e: Throwable ->
                if (resource == bundles.value) {
                    bundles.onNext(e.toError(context))
                }
            })
        // a failed request is reported as an error
        getBundles(service).observeOn(AndroidSchedulers.mainThread())
            .subscribe(observer)
        // Added so clearData cancels the request if it is still in flight.
        subscriptions.add(observer)
    }

    /**
     * Attaches catalog newspapers to the bundles off the main thread and publishes Loaded on
     * success; a false result leaves bundles in Loading until a deferred request or a catalog
     * event triggers another attempt.
     */
    private fun loadNewspapersForBundles(service: Service, loadedBundles: List<Bundle>) {
        val resource = bundles.value
        areBundleNewspapersLoading = true
        hasDelayedLoadBundleNewspapersRequest = false

        val observer = ConsumerSingleObserver({ loaded: Boolean ->
                if (resource == bundles.value) {
                    // Cleared before the retry check, so the recursive call below starts with a
                    // fresh loading flag.
                    areBundleNewspapersLoading = false

                    if (loaded) {
                        bundles.onNext(Resource.Loaded(loadedBundles))
                    } else {
                        if (hasDelayedLoadBundleNewspapersRequest) {
                            loadNewspapersForBundles(service, loadedBundles)
                        }
                    }
                }
            }, { e: Throwable ->
                if (resource == bundles.value) {
                    areBundleNewspapersLoading = false

                    bundles.onNext(e.toError(context))
                }
            })
        // Skips the work and yields false while the catalog for the service is empty; CatalogReady
        // or CatalogUpdated later calls loadNewspapersForBundlesIfNeeded.
        Single.fromCallable { !CatalogManager.get(service).isEmpty() && loadNewspapersForBundlesSync(service, loadedBundles) }
            .subscribeOn(Schedulers.computation())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(observer)
        subscriptions.add(observer)
    }

    private fun loadNewspapersForBundlesIfNeeded() {
        // Returns without work if the call on this line yields null.
        val service = com.google.android.libraries.places.internal.a_2.f() ?: return

        val loadedBundles = bundles.value?.data()
        // Needs a bundle list already in the subject; needLoadNewspapersForBundles may also record
        // a deferred request here.
        if (loadedBundles != null && needLoadNewspapersForBundles()) {
            loadNewspapersForBundles(service, loadedBundles)
        }
    }

    /**
     * Collects every cid once and in order as keys of a linked map, queries the newspaper provider
     * once for all of them, then appends each found newspaper to its bundles and copies its issue
     * date and title when non-null and its schedule period always. Example: bundles A with c1, c2
     * and B with c2 give one query for c1, c2; if only c2 is found, both A and B get that
     * newspaper.
     */
    private fun loadNewspapersForBundlesSync(service: Service, bundles: List<Bundle>): Boolean {
        val cidsLoaded = linkedMapOf<String, Newspaper?>()
        for (bundle in bundles) {
            for (cid in bundle.getBundleInfoCids()) {
                cidsLoaded[cid] = null
            }
        }

        val filter = createEmptyFilter()
        filter.setService(service)
        filter.cidList = cidsLoaded.keys.toList()

        val newspapers = ServiceLocator.getInstance().newspaperProvider.filter(filter)
        for (newspaper in newspapers) {
            cidsLoaded[newspaper.cid] = newspaper
        }

        for (bundle in bundles) {
            for (bundleInfo in bundle.newspapersBundleInfo) {
                val newspaper = cidsLoaded[bundleInfo.cid]
                if (newspaper != null) {
                    bundle.newspapers.add(newspaper)

                    val issueDate = newspaper.issueDate
                    if (issueDate != null) {
                        bundleInfo.issueDate = issueDate
                    }

                    val title = newspaper.title
                    if (title != null) {
                        bundleInfo.name = title
                    }

                    bundleInfo.issueSchedule = newspaper.schedulePeriod
                }
            }
        }

        // True whenever the bundles list at least one cid, even if the provider found none of
        // them; with no cids it is false.
        return cidsLoaded.isNotEmpty()
    }

    /**
     * Fetches the user's bundle products; the local Loading instance guards against stale results
     * the same way loadBundles does.
     */
    private fun loadPurchasedBundles(service: Service) {
        val loading = Resource.Loading<List<UserBundleProduct>>()
        purchasedBundleProducts.onNext(loading)

        val observer = ConsumerSingleObserver({ list: List<UserBundleProduct> ->
                if (loading == purchasedBundleProducts.value) {
                    purchasedBundleProducts.onNext(Resource.Loaded(list))
                }
            }, { e: Throwable ->
                if (loading == purchasedBundleProducts.value) {
                    purchasedBundleProducts.onNext(e.toError(context))
                }
            })
        BundleService.getUserBundleProduct(service)
            .hide()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(observer)
        subscriptions.add(observer)
    }

    /**
     * Returns true when no newspaper load runs and no bundle has newspapers yet. Example: bundle A
     * with none and B with two gives false; an empty list gives true.
     */
    private fun needLoadNewspapersForBundles(): Boolean {
        if (areBundleNewspapersLoading) {
            // Records the request so the running load repeats itself if it ends without
            // newspapers.
            hasDelayedLoadBundleNewspapersRequest = true
            return false
        }

        val bundles = bundles.value?.data() ?: return true

        for (bundle in bundles) {
            if (bundle.newspapers.isNotEmpty()) return false
        }

        return true
    }

    private fun subscribeOnEvents() {
        eventSubscriptions.add(RxBus.getDefault().observerFor(ServiceAdded::class.java)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe { serviceAdded: ServiceAdded ->
                if (serviceAdded.service.isPrimary) {
                    loadIfNeeded()
                }
            }
        )

        eventSubscriptions.add(RxBus.getDefault().observerFor(ServiceRemoved::class.java)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe { serviceRemoved: ServiceRemoved ->
                if (service == serviceRemoved.service) {
                    clearData()
                }
            }
        )

        eventSubscriptions.add(RxBus.getDefault().observerFor(BundlePurchased::class.java)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe { _: BundlePurchased ->
                if (service != null) {
                    // Replaces the loaded list so loadIfNeeded sees purchased products as not
                    // loaded and fetches them again.
                    purchasedBundleProducts.onNext(Resource.Uninitialized())

                    loadIfNeeded()
                }
            }
        )

        eventSubscriptions.add(RxBus.getDefault().observerFor(CatalogUpdated::class.java)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe { _: CatalogUpdated ->
                loadNewspapersForBundlesIfNeeded()
            }
        )

        eventSubscriptions.add(RxBus.getDefault().observerFor(CatalogReady::class.java)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe { _: CatalogReady ->
                loadNewspapersForBundlesIfNeeded()
            }
        )
    }

    /**
     * Replaces the pair stream with one that combines the latest bundles and purchased products;
     * results are published only while the given service is still current.
     */
    private fun updatePurchasedBundlesPairs(service: Service) {
        purchasedBundlesPairsSubscription?.dispose()

        val bundlesObservable = bundles
        val purchasedBundleProductsObservable = purchasedBundleProducts

        val subscribeFunction: (Resource<List<Bundle>>, Resource<List<UserBundleProduct>>) -> Resource<List<Pair<UserBundleProduct, Bundle>>> =
            { resourceBundle, resourceUser ->
                if (resourceBundle.isUninitialized() || resourceUser.isUninitialized()) {
                    Resource.Uninitialized()
                } else if (resourceBundle.isLoading() || resourceUser.isLoading()) {
                    Resource.Loading()
                } else if (resourceBundle.isError() || resourceUser.isError()) {
                    Resource.Error(
                        getErrorMessage(resourceBundle, resourceUser),
                        getErrorTryAgain(resourceBundle, resourceUser)
                    )
                } else if (resourceBundle.isLoaded() && resourceUser.isLoaded()) {
                    // all loaded
                    val bundles = resourceBundle.data()
                    val userProducts = resourceUser.data()

                    // Pairs each product with the first bundle whose getIdInt equals the product's
                    // bundleProduct id; products without a matching bundle are dropped. Example:
                    // product ids 7 and 9 with only bundle 7 loaded give one pair.
                    val value = userProducts?.mapNotNull { userProduct ->
                        val bundle = bundles?.firstOrNull { it.getIdInt() == userProduct.bundleProduct.id }

                        if (bundle != null) {
                            userProduct to bundle
                        } else {
                            null
                        }
                    }

                    if (value == null) {
                        Resource.Uninitialized()
                    } else {
                        Resource.Loaded(value)
                    }
                } else {
                    Resource.Uninitialized()
                }
            }

        val observer = LambdaObserver(
            { resource: Resource<List<Pair<UserBundleProduct, Bundle>>> ->
                if (this.service == service) {
                    purchasedBundlesPairs.onNext(resource)
                }
            },
            Functions.ON_ERROR_MISSING,
            Functions.EMPTY_ACTION,
            Functions.emptyConsumer()
        )
        Observable
            .combineLatest(
                bundlesObservable,
                purchasedBundleProductsObservable,
                subscribeFunction
            )
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(observer)
        purchasedBundlesPairsSubscription = observer
    }

    /**
     * Replaces the trial stream with one that combines the subscription status from
     * subscriptionRepository with the latest bundles.
     */
    private fun updateTrialBundleSubscription(service: Service) {
        trialBundleSubscription?.dispose()

        val subscriptionStatusObservable = subscriptionRepository.loadSubscriptionIfNeeded(service)
        val bundlesObservable = bundles

        val subscribeFunction =
            { status: Resource<UserSubscriptionStatus>, bundle: Resource<List<Bundle>> ->
                status.merge(bundle)
            }

        val observer = LambdaObserver(
            { resource: Resource<Pair<UserSubscriptionStatus, List<Bundle>>> ->
                val userSubscriptionStatus = resource.data()?.first
                val bundles = resource.data()?.second

                // Keeps a bundle only if an account bundle of the status has its id, and only
                // while the merged resource is loaded and the status has an active trial.
                val filtered = if (resource.isLoaded() && userSubscriptionStatus != null && userSubscriptionStatus.hasActiveTrial() && bundles != null) {
                    bundles.filter {
                        userSubscriptionStatus.accountBundles.any { accountBundle ->
                            accountBundle.bundleId == it.id
                        }
                    }
                } else {
                    emptyList()
                }

                if (this.service == service) {
                    // copyWith keeps the merged resource's state and swaps in the filtered list.
                    trialBundles.onNext(resource.copyWith(filtered))
                }
            },
            Functions.ON_ERROR_MISSING,
            Functions.EMPTY_ACTION,
            Functions.emptyConsumer()
        )
        Observable.combineLatest(
            subscriptionStatusObservable,
            bundlesObservable,
            subscribeFunction
        )
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(observer)
        trialBundleSubscription = observer
    }

    /**
     * Cancels the product on the server; on completion it is removed from the published list
     * without a reload.
     */
    fun cancelBundle(userProductId: Int, service: Service): Completable {
        assert(service.equals(this.service))

        return BundleService.cancelBundle(service, userProductId)
            .observeOn(AndroidSchedulers.mainThread())
            .doOnComplete {
                // Skips the local update if the service changed while the request ran.
                if (service == this.service) {
                    val products = purchasedBundleProducts.value?.data()?.filter { it.userProductId != userProductId }
                    val resource = purchasedBundleProducts.value
                    if (resource != null) {
                        // If the products had no data, the resource keeps its state with an empty
                        // list.
                        purchasedBundleProducts.onNext(resource.copyWith(products.orEmpty()))
                    }
                }
            }
    }

    /**
     * Unlike clearData, also stops the bus events, so nothing reloads this repository afterwards.
     */
    fun clear() {
        clearData()
        eventSubscriptions.clear()
    }

    /**
     * Forgets the service so the next loadIfNeeded treats any service as changed and reloads
     * everything.
     */
    fun clearData() {
        service = null

        trialBundleSubscription?.dispose()
        trialBundleSubscription = null

        purchasedBundlesPairsSubscription?.dispose()
        purchasedBundlesPairsSubscription = null

        // Cancels in-flight bundle, newspaper and purchase requests; their callbacks would
        // otherwise write into the reset subjects.
        subscriptions.clear()

        bundles.onNext(Resource.Uninitialized())
        purchasedBundleProducts.onNext(Resource.Uninitialized())
        trialBundles.onNext(Resource.Uninitialized())
        purchasedBundlesPairs.onNext(Resource.Uninitialized())
    }

    /**
     * Waits for the first bundles value that is not Loading, takes the bundles with the given ids
     * and fills each with up to 15 newspapers, with no cid added twice.
     */
    fun getBundlesWithIssues(
        service: Service,
        bundleIds: List<String>
    ): Single<List<Bundle>> {

        // skips loading states
        val observable = bundles.toFlowable(BackpressureStrategy.LATEST).filter { resource: Resource<List<Bundle>> -> resource !is Resource.Loading }
        val bundlesWithIssues = observable.flatMapSingle { resource: Resource<List<Bundle>> ->
                if (resource is Resource.Loaded) {
                    Single.just(resource.data)
                } else {
                    getBundles(service)
                }
            }.map { bundles: List<Bundle> ->
                ArrayList(
                    bundles.filter { bundle ->
                        bundleIds.contains(bundle.id)
                    }.onEach {
                        // Bundles that hold all cids get the top-rated newspapers or magazines of
                        // their content type; any other content type gets nothing added.
                        if (it.hasAllCids()) {
                            val filter: NewspaperFilter? = when (it.contentType) {
                                Bundle.ContentType.Newspaper -> createTopNewspapersFilter(
                                    NewspaperFilter.SortType.Rate
                                )
                                Bundle.ContentType.Magazine -> createTopMagazinesFilter(
                                    NewspaperFilter.SortType.Rate
                                )
                                else -> null
                            }

                            if (filter != null) {
                                filter.setService(service)
                                val newspapers =
                                    ServiceLocator.getInstance().newspaperProvider.filter(
                                        filter
                                    )

                                it.newspapers.addAll(
                                    newspapers.sortedNewspapers().take(15).filter { n -> it.newspapers.none { e -> e.cid == n.cid } }
                                )
                            }
                        } else if (it.getBundleInfoCids().isNotEmpty()) {
                            val filter = createEmptyFilter()
                            filter.sort = NewspaperFilter.SortType.Rate
                            filter.setService(service)
                            filter.cidList = it.getBundleInfoCids()

                            val newspapers =
                                ServiceLocator.getInstance().newspaperProvider.filter(filter)

                            it.newspapers.addAll(
                                newspapers.sortedNewspapers().take(15).filter { n -> it.newspapers.none { e -> e.cid == n.cid } }
                            )
                        }
                    }
                )
            }
        val emptyBundles = emptyList<Bundle>()
        ObjectHelper.requireNonNull(emptyBundles, "defaultItem is null")
        // the first list that isn't loading (an empty list if the stream ends first)
        return bundlesWithIssues.first(ArrayList(emptyBundles)).map<List<Bundle>> { it }
    }

    /**
     * False when purchased products have no data; the bundle list may be null when passed on.
     */
    fun haveAnyTitleInPurchasedActiveBundles(cids: List<String>, requireSubscription: Boolean): Boolean {
        return (purchasedBundleProducts.value?.data() ?: return false).haveAnyTitleInActiveBundles(
            cids,
            requireSubscription,
            bundles.value?.data()
        )
    }

    /**
     * False when the trial bundles have no data.
     */
    fun haveAnyTitleInTrialActiveBundles(cids: List<String>, requireSubscription: Boolean): Boolean {
        return (trialBundles.value?.data() ?: return false).hasTitleInBundles(cids, requireSubscription)
    }

    /**
     * Loads only what is missing: a new service reloads both lists, otherwise only a list that is
     * neither loaded nor loading is fetched. Example: same service, bundles Loaded, products Error
     * reloads only the products.
     */
    fun loadIfNeeded() {
        val service = com.google.android.libraries.places.internal.a_2.f() ?: return

        val loadBundles = service != this.service || bundles.value.isNotLoadedAndNotLoading()
        val loadPurchased = service != this.service || purchasedBundleProducts.value.isNotLoadedAndNotLoading()

        val hasServiceChanged = service != this.service
        // Stored before the loads start, so the callbacks' current-service checks compare against
        // the new service.
        this.service = service

        if (loadBundles) {
            loadBundles(service)
        }

        if (loadPurchased) {
            loadPurchasedBundles(service)
        }

        // The pair stream is rebuilt whenever either list reloads.
        if (loadBundles || loadPurchased) {
            updatePurchasedBundlesPairs(service)
        }

        // The trial stream is rebuilt only on a service change; otherwise the subscription status
        // is asked to load if the trial bundles are neither loaded nor loading.
        if (hasServiceChanged) {
            updateTrialBundleSubscription(service)
        } else if (trialBundles.value.isNotLoadedAndNotLoading()) {
            subscriptionRepository.loadSubscriptionIfNeeded(service)
        }
    }
}
