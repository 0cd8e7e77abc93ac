/*
 * Backs a publication details screen: starting from a PublicationDetails, it settles on a title
 * id, or picks the highest-rated title from the catalog, and then loads that title's record,
 * masthead, latest issues, supplements, regional editions and bundle data into LiveData. Control
 * runs init → reload → initWithCid, which subscribes to RxBus events and repository streams and
 * starts loadConfig; loadConfig then triggers loadNewspaperInfo. From there the chain runs
 * loadLatestIssuesFirstPageIfNeeded → processLatestIssuesFirstPage → loadAdditionalData →
 * loadBundleRepository, which finally posts latestIssuesFirstPage. Subscription state lives in the
 * shared `result`, rebuilt by initResult whenever the service or auto-delivery changes and read by
 * isSubscriptionNeeded and the subscription toggles. Rx work is collected in composite
 * disposables, and onCleared clears `subscription` and removes the forever observer on
 * selectedService.
 */
package com.evsanor.dravino.android.publications.vm

import android.os.Build
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModel
import com.evsanor.dravino.android.DoublePermissionsRequestFix
import com.evsanor.dravino.android.core.Optional
import com.evsanor.dravino.android.core.OrderHelper
import com.evsanor.dravino.android.core.Resource
import com.evsanor.dravino.android.core.ResourcesManager
import com.evsanor.dravino.android.core.Service
import com.evsanor.dravino.android.core.ServiceManager
import com.evsanor.dravino.android.core.UserSubscriptionStatus
import com.evsanor.dravino.android.core.autodelivery.repository.AutoDeliverySubscriptionRepository
import com.evsanor.dravino.android.core.catalog.MastheadInfo
import com.evsanor.dravino.android.core.catalog.Newspaper
import com.evsanor.dravino.android.core.catalog.NewspaperFilter
import com.evsanor.dravino.android.core.catalog.bundles.Bundle
import com.evsanor.dravino.android.core.catalog.bundles.BundleRepository
import com.evsanor.dravino.android.core.catalog.bundles.filterByCids
import com.evsanor.dravino.android.core.catalog.bundles.hasTitleInBundles
import com.evsanor.dravino.android.core.catalog.createEmptyFilter
import com.evsanor.dravino.android.core.catalog.trx.NewspaperDbAdapter
import com.evsanor.dravino.android.core.configuration.AppConfiguration
import com.evsanor.dravino.android.core.data
import com.evsanor.dravino.android.core.events.AutoDeliveryChanged
import com.evsanor.dravino.android.core.events.CatalogUpdated
import com.evsanor.dravino.android.core.events.ServiceAdded
import com.evsanor.dravino.android.core.events.ServiceRemoved
import com.evsanor.dravino.android.core.hotzone.HotzoneController
import com.evsanor.dravino.android.core.isLoaded
import com.evsanor.dravino.android.core.isNotLoadedAndNotLoading
import com.evsanor.dravino.android.core.merge
import com.evsanor.dravino.android.core.net.CatalogService
import com.evsanor.dravino.android.core.net.ClientConfigService
import com.evsanor.dravino.android.core.net.PublicationFavoriteService
import com.evsanor.dravino.android.core.net.SubscriptionService
import com.evsanor.dravino.android.core.purchase.UserBundleProduct
import com.evsanor.dravino.android.di.ServiceLocator
import com.evsanor.dravino.android.publications.R
import com.evsanor.dravino.android.publications.calendar.vm.CalendarVM
import com.evsanor.dravino.android.publications.domain.ShowRequestNotificationPermissionUseCase
import com.evsanor.dravino.android.publications.model.FavoriteStatus
import com.evsanor.dravino.android.publications.model.HubItem
import com.evsanor.dravino.android.publications.repository.FilteredNewspapersRepository
import com.evsanor.dravino.android.publications.repository.LatestIssuesRepository
import com.evsanor.dravino.android.rx.RxBus
import com.evsanor.dravino.android.utils.datetime.daysBetween
import com.evsanor.dravino.android.utils.extensions.subscribeEmpty
import java.text.DateFormat
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.concurrent.atomic.AtomicBoolean
import kotlin.math.max
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.internal.functions.Functions
import io.reactivex.internal.observers.BiConsumerSingleObserver
import io.reactivex.internal.observers.CallbackCompletableObserver
import io.reactivex.internal.observers.ConsumerSingleObserver
import io.reactivex.internal.observers.LambdaObserver
import io.reactivex.internal.operators.maybe.MaybeCallbackObserver
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.BehaviorSubject
import timber.log.Timber

/**
 * Holds screen state for one publication. Only the first PublicationDetails passed to init takes
 * effect, so the instance keeps its title across repeated init calls from the view.
 */
class PublicationDetailsViewModel(
    private val bundleRepository: BundleRepository,
    private val resourcesManager: ResourcesManager,
    private val appConfiguration: AppConfiguration,
    private val showRequestNotificationPermissionUseCase: ShowRequestNotificationPermissionUseCase,
    private val serviceManager: ServiceManager
) : ViewModel() {

    // Type of additional newspapers
    enum class AdditionalNewspapersType {
        /**
         * SUPPLEMENTS filters by parentItem and hides each item's latest issue date;
         * REGIONAL_EDITIONS filters by parentForEditions and shows it.
         */
        SUPPLEMENTS,
        REGIONAL_EDITIONS
    }

    // Optional Calendar and Data
    var calendarViewModel: CalendarVM? = null
    /**
     * The in-flight favorite request. onFavorite disposes it before starting another, and
     * onCleared disposes it too, so at most one request is followed at a time.
     */
    private var favoriteSubscription: Disposable? = null
    /**
     * Written only by hotzoneObserver. While true, isSubscriptionNeeded returns false.
     */
    private var isHotSpotActive = false
    /**
     * Assigned in initWithCid only when a service resolves, which is why it is checked with
     * isInitialized before subscribing.
     */
    private lateinit var latestIssuesSubject: BehaviorSubject<Resource<List<Newspaper>>>
    private var publicationDetails: PublicationDetails? = null
    /**
     * Subscription snapshot for the current cid and service, built by initResult. While it is
     * null, updateSubscriptionChecked, setSubscription and setSupplementsSubscription do nothing.
     */
    var result: OrderHelper.Result? = null
    /**
     * Parsed in init before reload runs. It must be set before latestIssuesRepository is first
     * touched, because the lazy page size reads it only once.
     */
    var selectedDate: Date? = null
    /**
     * Kept so onCleared can remove the observer that initWithCid registered with observeForever.
     */
    private var selectedServiceObserver: Observer<Service>? = null

    // Data Fields
    var cid: String? = null
    var title: String? = null
    /**
     * Filled by loadConfig on a computation thread; it stays empty when no service resolves.
     */
    var baseUrl = ""

    // Configuration
    val isLatestIssuesAutoDownloadHeaderPresent = true
    val isLatestIssuesServiceSelectionHeaderPresent = true

    // State Management
    val newspaper = MutableLiveData<Newspaper>()
    /**
     * Posted as Loaded only after loadBundleRepository reports loaded bundle data, so observers
     * get the issues together with bundle state.
     */
    val latestIssuesFirstPage = MutableLiveData<Resource<List<Newspaper>>>().apply {
        postValue(Resource.Uninitialized())
    }
    /**
     * Carries one-off view actions; init posts a notification permission request through it.
     */
    val actionLiveData = MutableLiveData<PublicationDetailsActionEvent>()

    // Content Data
    val supplements = MutableLiveData<List<HubItem.Newspaper>>()
    val editions = MutableLiveData<List<HubItem.Newspaper>>()

    // Subscription State
    val isSubscriptionChecked = MutableLiveData<Boolean>()
    val isSubscriptionCheckProgressVisible = MutableLiveData<Boolean>()
    val isSubscriptionEnabledSuccessfully = MutableLiveData<Boolean>()
    val isSupplementsSubscriptionAsked = MutableLiveData<Boolean>()

    // Favorite State
    val isFavorite = MutableLiveData<FavoriteStatus>()
    /**
     * Stays false until init posts the favourites feature flag.
     */
    val isFavoriteVisible = MutableLiveData<Boolean>(false)

    // UI State
    val alertMessage = MutableLiveData<String>()
    /**
     * Used as an update signal: every post in this class sends true, after a hotzone, bundle or
     * subscription status change.
     */
    val onSubscriptionsUpdated = MutableLiveData<Boolean>()
    /**
     * Writing a service here fires the observer from initWithCid, which stores the choice and
     * rebuilds `result`.
     */
    val selectedService = MutableLiveData<Service>()

    // Dependencies
    private val subscription = CompositeDisposable()
    private val publicationFavoriteService = PublicationFavoriteService()
    private var newspaperProvider: NewspaperDbAdapter = ServiceLocator.getInstance().newspaperProvider
    /**
     * Kept apart from `subscription` so loadBundleRepository can drop its previous wait without
     * cancelling anything else.
     */
    private val bundleRepositoryLoadDisposable = CompositeDisposable()
    /**
     * Becomes true once bundle data has loaded after the first page of issues. Until then,
     * emissions from the purchased bundles stream in initWithCid post no update.
     */
    @JvmField
    var isBundleRepositoryLoaded: AtomicBoolean = AtomicBoolean(false)
    private val publicationDetailsSupplementsSort =
        appConfiguration.oemParams.publicationDetailsSupplementsSort

    // Hotzone observer
    private val hotzoneObserver = HotzoneController.HotzoneObserver { result -> @Suppress("UNCHECKED_CAST") val pair = result as android.util.Pair<com.evsanor.dravino.android.core.hotzone.model.StatusItem, Boolean>
        val preferredOnlineService = ServiceLocator.getInstance().serviceReachability
            .getPreferredOnlineService(null)
        if (preferredOnlineService?.isPrimary == true && pair.first.isActive
            && pair.first.notificationEnabled
        ) {
            // The flag is taken from the controller's last status rather than from the received
            // pair, then listeners are told to refresh.
            val statusItem = ServiceLocator.getInstance().hotzoneController.lastStatus
            isHotSpotActive = statusItem.isActive && statusItem.notificationEnabled
            onSubscriptionsUpdated.postValue(true)
        }
    }

    // Latest Issues Repository
    private val latestIssuesPageSize = 31
    /**
     * Built lazily, so its page size is fixed at first use: max(31, daysBetween + 2). If
     * daysBetween returns 40, the size is 42; any result below 29, or no selectedDate, leaves 31.
     */
    private val latestIssuesRepository by lazy {
        LatestIssuesRepository(
            max(
                latestIssuesPageSize,
                selectedDate?.let { date ->
                    Date().daysBetween(date) + 2
                } ?: latestIssuesPageSize
            )
        )
    }
    val latestIssues = MutableLiveData<Resource<List<Newspaper>>>().apply {
        postValue(Resource.Uninitialized())
    }

    /**
     * True in single-title mode with a news feed API other than None. In that case both
     * supplements and regional editions load as empty lists.
     */
    private val isSupplementsTabDisabled =
        appConfiguration.oemParams.singleTitleMode &&
                appConfiguration.oemParams.newsFeedApi != AppConfiguration.NewsFeedAPIMode.None

    // Getters
    private val editionMode get() = publicationDetails?.editionMode ?: false
    val forceDownload get() = publicationDetails?.forceDownload ?: false
    val isSubscribeButtonEnabled get() = publicationDetails?.isSubscribeButtonEnabled ?: false

    /**
     * Looks up the service named in the details, passing null before init.
     */
    val preferredService: Service?
        get() = serviceManager.getByName(publicationDetails?.preferredServiceName)

    /**
     * Uses the preferred service first, otherwise the result of a_2.f(). It can still be null, so
     * each caller checks it.
     */
    private val serviceInternal: Service?
        get() = preferredService ?: com.google.android.libraries.places.internal.a_2.f()

    /**
     * Guarded by the null check, so only the first call stores details and starts loading. The
     * notification permission check below runs on every call.
     */
    fun init(publicationDetails: PublicationDetails) {
        if (this.publicationDetails == null) {
            this.publicationDetails = publicationDetails

            cid = publicationDetails.cid
            title = publicationDetails.title

            // Removes '/' and '-' so both separator styles parse as yyyyMMdd. A null date becomes
            // an empty string, which fails to parse; the error is logged and selectedDate stays
            // null.
            try {
                val format: DateFormat = SimpleDateFormat("yyyyMMdd", Locale.US)
                val date = publicationDetails.date
                selectedDate = format.parse(
                    date
                        ?.replace("/", "")
                        ?.replace("-", "") ?: ""
                )
            } catch (e: Throwable) {
                Timber.Forest.e(e)
            }
            reload()

            isFavoriteVisible.postValue(appConfiguration.features.isFavouriteEnabled)
        }

        // On Android 13 and later, when the use case allows it, asks the view to request the
        // notification permission and records in the shared flag that permissions were requested.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU && showRequestNotificationPermissionUseCase()) {
            actionLiveData.postValue(PublicationDetailsActionEvent.RequestNotificationPermission())
            DoublePermissionsRequestFix.permissionsWasRequested = true
        }
    }

    /**
     * With a known cid this goes straight to initWithCid. Otherwise loadCatalog picks a title
     * asynchronously and calls initWithCid itself.
     */
    fun reload() {
        cid?.let {
            initWithCid(it)
        } ?: loadCatalog()
    }

    /**
     * The service comes from the user's selection, then serviceInternal. A status already cached
     * on the service is reused; otherwise it is fetched synchronously. isSubscription is true when
     * an auto-delivery entry exists for this cid and service.
     */
    private fun initResult(cid: String) {
        val preferredResult = OrderHelper.Result().apply {
            this.cid = cid
            this.service = selectedService.value ?: serviceInternal
            if (service.subscriptionStatus == null) {
                this.status = SubscriptionService.getSubscriptionStatus(service)
            } else {
                this.status = service.subscriptionStatus
            }
            this.isSubscription =
                AutoDeliverySubscriptionRepository.getByCid(this.cid, service) != null
        }
        result = preferredResult
    }

    // Init with CID
    private fun initWithCid(cid: String) {
        // The calendar shares this repository, so both read the same cached issues. This first
        // access also fixes the repository's page size from selectedDate.
        calendarViewModel = CalendarVM(cid, latestIssuesRepository)
        val service = serviceInternal
        if (service != null) {
            latestIssuesSubject = latestIssuesRepository.obtainLatestIssuesSubject(Pair(service, cid))
        }

        // A catalog update reloads the record and masthead for this cid; a completed order only
        // refreshes the status in `result`.
        subscription.add(
            RxBus.getDefault().observerFor(CatalogUpdated::class.java)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe { loadNewspaperInfo(cid) }
        )
        subscription.add(
            RxBus.getDefault().observerFor(OrderHelper.OrderCompleteEvent::class.java)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe { updateSubscriptionStatus() }
        )
        // Adding or removing a service, or changing auto-delivery, can change the effective
        // service and subscription, so `result` is rebuilt before the status and checkbox are
        // refreshed.
        subscription.add(
            RxBus.getDefault().observerFor(ServiceAdded::class.java)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe {
                    initResult(cid)
                    updateSubscriptionStatus()
                    updateSubscriptionChecked()
                }
        )
        subscription.add(
            RxBus.getDefault().observerFor(ServiceRemoved::class.java)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe {
                    initResult(cid)
                    updateSubscriptionStatus()
                    updateSubscriptionChecked()
                }
        )
        subscription.add(
            RxBus.getDefault().observerFor(AutoDeliveryChanged::class.java)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe {
                    initResult(cid)
                    updateSubscriptionStatus()
                    updateSubscriptionChecked()
                }
        )

        // Posts an update when purchased bundles reload, but only after the first bundle load that
        // follows the first page of issues.
        val userBundleProducts = bundleRepository.purchasedBundleProducts
        val userBundleProductsObserver = LambdaObserver(
            { resource: Resource<List<UserBundleProduct>> ->
                if (resource.isLoaded && isBundleRepositoryLoaded.get()) {
                    onSubscriptionsUpdated.postValue(true)
                }
            },
            Functions.ON_ERROR_MISSING,
            Functions.EMPTY_ACTION,
            Functions.emptyConsumer()
        )
        userBundleProducts.subscribe(userBundleProductsObserver)
        subscription.add(userBundleProductsObserver)

        // Assigns with setValue, which is allowed here because the subject is observed on the main
        // thread.
        val latestIssuesObserver = LambdaObserver(
            { resource: Resource<List<Newspaper>> ->
                latestIssues.value = resource
            },
            Functions.ON_ERROR_MISSING,
            Functions.EMPTY_ACTION,
            Functions.emptyConsumer()
        )
        if (::latestIssuesSubject.isInitialized) {
            latestIssuesSubject.observeOn(AndroidSchedulers.mainThread()).subscribe(latestIssuesObserver)
        }
        // Added even when the subject was never subscribed, so clearing `subscription` always
        // covers it.
        subscription.add(latestIssuesObserver)

        // Newspaper info loads only after the thumbnail base URL has been resolved, or resolution
        // has been skipped.
        val configObserver = CallbackCompletableObserver { loadNewspaperInfo(cid) }
        loadConfig().subscribeOn(Schedulers.computation()).observeOn(AndroidSchedulers.mainThread()).subscribe(configObserver)
        subscription.add(configObserver)

        // Subscribe to events
        if (ServiceLocator.getInstance().appConfiguration.features.isHotspotsEnable) {
            // The registration is kept in `subscription`; onCleared also calls
            // onUnregisterObserver under the same feature flag.
            subscription.add(
                ServiceLocator.getInstance().hotzoneController
                    .registerObserver(hotzoneObserver)
            )
        }

        // Selected service
        initResult(cid)
        // Publishes the isSubscription value from the `result` built just above.
        updateSubscriptionChecked()

        // Starts at the current service, so an initial delivery of the same service does not write
        // the preference or rebuild `result` again.
        var lastSelectedService = serviceInternal
        val prefObserver = Observer<Service> { newSelectedService: Service ->
            if (newSelectedService != lastSelectedService) {
                lastSelectedService = newSelectedService
                // Stores the chosen service id under a key built from the cid, so each title keeps
                // its own preferred service.
                ServiceLocator.getInstance().userSettings.custom.edit()
                    .putLong(
                        "Order-PreferService-" + cid,
                        newSelectedService.id
                    )
                    .apply()
                initResult(cid)
                updateSubscriptionStatus()
                updateSubscriptionChecked()
            }
        }
        selectedServiceObserver = prefObserver
        selectedService.observeForever(prefObserver)
    }

    /**
     * Needs the newspaper record. Without it the method returns, and latestIssuesFirstPage is not
     * posted from here. Edition mode skips supplements and editions and waits only for bundles.
     */
    private fun loadAdditionalData(latestIssues: List<Newspaper>) {
        val parentNewspaper = newspaper.value ?: return

        if (editionMode) {
            loadBundleRepository {
                isBundleRepositoryLoaded.set(true)
                latestIssuesFirstPage.postValue(Resource.Loaded(latestIssues))
            }
            return
        }

        val supplements = loadAdditionalNewspapers(parentNewspaper, AdditionalNewspapersType.SUPPLEMENTS)
        val regionalEditions = loadAdditionalNewspapers(parentNewspaper, AdditionalNewspapersType.REGIONAL_EDITIONS)

        val additionalNewspapersObserver = ConsumerSingleObserver(
            { pair: Pair<List<HubItem.Newspaper>, List<HubItem.Newspaper>> ->
                this.supplements.postValue(pair.first)
                editions.postValue(pair.second)

                loadBundleRepository {
                    isBundleRepositoryLoaded.set(true)
                    latestIssuesFirstPage.postValue(Resource.Loaded(latestIssues))
                }
            },
            Functions.ON_ERROR_MISSING
        )
        // Emits once both lists arrive. Each one falls back to an empty list on error, so a failed
        // query does not block the first page.
        Single.zip(
            supplements,
            regionalEditions
        ) { suppl: List<HubItem.Newspaper>, reg: List<HubItem.Newspaper> -> Pair(suppl, reg) }
            .subscribe(additionalNewspapersObserver)
        subscription.add(additionalNewspapersObserver)
    }

    /**
     * Builds a catalog query for children of the parent title and maps the results to hub items,
     * sorted as the configuration asks.
     */
    private fun loadAdditionalNewspapers(
        parentNewspaper: Newspaper,
        type: AdditionalNewspapersType
    ): Single<List<HubItem.Newspaper>> {
        if (isSupplementsTabDisabled) {
            return Single.just(emptyList())
        }

        val filter = createEmptyFilter()
        val showLatestIssueDate: Boolean

        when (type) {
            AdditionalNewspapersType.SUPPLEMENTS -> {
                filter.parentItem = parentNewspaper
                showLatestIssueDate = false
            }
            AdditionalNewspapersType.REGIONAL_EDITIONS -> {
                filter.parentForEditions = parentNewspaper
                showLatestIssueDate = true
            }
        }

        // Limits the query to the parent's service when that service is known to the service
        // manager; otherwise no service is set on the filter.
        parentNewspaper.serviceName?.let { serviceName ->
            ServiceLocator.getInstance().serviceManager.getByName(serviceName)?.let {
                filter.setService(it)
            }
        }

        filter.fillCountries = true
        // The filter sort is Order in smart-edition mode and Rate otherwise; the list is sorted
        // again below in either case.
        filter.sort = (
            if (appConfiguration.appMode.isSmartEdition) {
                NewspaperFilter.SortType.Order
            } else {
                NewspaperFilter.SortType.Rate
            }
        )

        // The Kyoskoymas build always uses server sorting. Otherwise the configured sort applies:
        // Default uses server order, Date uses the date comparator, and any other value puts
        // privileged titles first with server order as the tie-breaker.
        val hubItems = ServiceLocator.getInstance().newspaperProvider.filterObs(filter)
            .map { originalList: List<Newspaper> ->
                if (ServiceLocator.getInstance().appConfiguration.appBuild.isKyoskoymas) {
                    originalList.sortedWith(NewspaperDbAdapter.ComparatorServerSorting())
                } else {
                    when (publicationDetailsSupplementsSort) {
                        AppConfiguration.PublicationDetailsSupplementsSort.Default ->
                            originalList.sortedWith(NewspaperDbAdapter.ComparatorServerSorting())
                        AppConfiguration.PublicationDetailsSupplementsSort.Date ->
                            originalList.sortedWith(NewspaperDbAdapter.ComparatorDate())
                        else ->
                            originalList.sortedWith(
                                NewspaperDbAdapter.PrivilegeTitleSort()
                                    .then(NewspaperDbAdapter.ComparatorServerSorting())
                            )
                    }
                }
            }
            .map { sortedList: List<Newspaper> ->
                sortedList.map { newspaper ->
                    HubItem.Newspaper(newspaper, true, showLatestIssueDate, false)
                }
            }

        // Falls back to an empty list when loading fails
        return hubItems.onErrorReturn { _: Throwable -> emptyList<HubItem.Newspaper>() }
    }

    /**
     * Runs onComplete once loaded bundle data arrives. It clears any earlier wait first, so only
     * the latest caller's callback can fire. If setup throws, the callback runs at once so the
     * first page is still posted.
     */
    private fun loadBundleRepository(onComplete: () -> Unit) {
        try {
            bundleRepositoryLoadDisposable.clear()
            var onCompleted: (() -> Unit)? = onComplete
            bundleRepository.loadIfNeeded()

            val purchasedBundleProducts = bundleRepository.purchasedBundleProducts
            val trialBundles = bundleRepository.trialBundles
            val bundlesObserver = LambdaObserver(
                { resource: Resource<Pair<List<UserBundleProduct>, List<Bundle>>> ->
                    if (resource.isLoaded) {
                        // Setting onCompleted to null right after the call keeps later Loaded
                        // emissions from invoking the callback again.
                        onCompleted?.invoke()
                        onCompleted = null
                    }
                },
                Functions.ON_ERROR_MISSING,
                Functions.EMPTY_ACTION,
                Functions.emptyConsumer()
            )
            // combineLatest emits only after both streams have produced a value, and merge decides
            // whether the pair counts as loaded.
            Observable.combineLatest(
                purchasedBundleProducts,
                trialBundles
            ) { res1: Resource<List<UserBundleProduct>>, res2: Resource<List<Bundle>> ->
                merge(res1, res2)
            }
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(bundlesObserver)
            bundleRepositoryLoadDisposable.add(bundlesObserver)
        } catch (e: Exception) {
            Timber.Forest.e(e)
            onComplete()
        }
    }

    /**
     * Used when no cid was given. It queries latest issue dates on the fallback service, sorted by
     * date, without supplement selection. If no service resolves, nothing loads and cid stays
     * null.
     */
    private fun loadCatalog() {
        val service = com.google.android.libraries.places.internal.a_2.f()
        if (service != null) {
            val filter = NewspaperFilter(NewspaperFilter.Mode.LatestIssueDates)
            filter.sort = NewspaperFilter.SortType.Date
            filter.setService(service)
            filter.title = filter.title
            filter.path = service.name
            filter.skipSupplementsSelection = true

            val repository = FilteredNewspapersRepository()
            // A result cached for this filter comes back directly; otherwise the callback delivers
            // it later. Both paths end in onCatalogLoaded.
            val result = repository.loadForFilterIfNeeded(filter) { resource ->
                onCatalogLoaded(resource)
            }
            if (result != null) {
                onCatalogLoaded(result)
            }
        }
    }

    // Resolves the thumbnail base URL for the current service
    private fun loadConfig(): Completable {
        // blockingGet waits for the URL on whatever thread runs this action, which initWithCid
        // sets to a computation thread.
        return Completable.fromAction {
            if (serviceInternal != null) {
                baseUrl = ClientConfigService.getThumbnailUrl(serviceInternal).blockingGet()
            }
        }
    }

    /**
     * Requests the first page only when nothing is cached and no load is running. If issues are
     * already cached, this does nothing and processLatestIssuesFirstPage is not called from here.
     */
    private fun loadLatestIssuesFirstPageIfNeeded(cid: String?) {
        val service = serviceInternal ?: return

        cid?.let {
            val serviceCidPair = Pair(service, it)
            val issuesResource = latestIssuesRepository.obtainLatestIssuesResource(serviceCidPair)
            val latestIssues = issuesResource.data()

            if (latestIssues.isNullOrEmpty() && issuesResource.isNotLoadedAndNotLoading) {
                latestIssuesRepository.loadFirstPageOfLatestIssues(serviceCidPair) { latest ->
                    if (latest.isLoaded) {
                        processLatestIssuesFirstPage(latest)
                    }
                }
            }
        }
    }

    /**
     * Loads the local record and the remote masthead in parallel. A masthead failure becomes an
     * empty Optional so the record still arrives; if the record load fails, the observer gets a
     * null item and posts nothing.
     */
    private fun loadNewspaperInfo(cid: String) {
        val newspaper = newspaperProvider.getNewspaperObs(cid)

        val masterHead = CatalogService.publicationMasthead(serviceInternal, cid)
                .map { mh: MastheadInfo -> Optional.of(mh) }
                .onErrorReturn { _: Throwable -> Optional.empty<MastheadInfo>() }

        val newspaperObserver = BiConsumerSingleObserver({ item: Optional<Newspaper>?, _: Throwable? ->
            item?.value?.let {
                this.newspaper.postValue(it)
                this.isFavorite.postValue(
                    FavoriteStatus(
                        it.isFavorite,
                        it.title ?: "",
                        false
                    )
                )
                // Only after the record is posted does issue loading start, because
                // loadAdditionalData returns early without newspaper.value.
                loadLatestIssuesFirstPageIfNeeded(cid)
            }
        })
        Single.zip(
            newspaper,
            masterHead
        ) { newspaperOptional: Optional<Newspaper>, head: Optional<MastheadInfo> ->
            newspaperOptional.value?.setMastHead(head.value)
            newspaperOptional
        }.subscribe(newspaperObserver)
        subscription.add(newspaperObserver)
    }

    /**
     * Picks the highest-rated title and initializes with it. The sort is stable, so for rates 3,
     * 7, 7 the first 7 in list order wins. Empty or not-yet-loaded results are ignored.
     */
    private fun onCatalogLoaded(newspapers: Resource<List<Newspaper>>) {
        if (newspapers is Resource.Loaded) {
            val newspaperList = newspapers.data
            if (!newspaperList.isEmpty()) {
                val item = newspaperList.sortedByDescending { it.rate }.first()
                cid = item.cid
                cid?.let { initWithCid(it) }
            }
        }
    }

    private fun processLatestIssuesFirstPage(latestIssuesFirstPage: Resource<List<Newspaper>>?) {
        val latestIssues = latestIssuesFirstPage?.data()
        if (!latestIssues.isNullOrEmpty()) {
            loadAdditionalData(latestIssues)
        }
    }

    /**
     * Mirrors result.isSubscription into the checkbox state; nothing happens while `result` is
     * null.
     */
    private fun updateSubscriptionChecked() {
        result?.let {
            isSubscriptionChecked.postValue(it.isSubscription)
        }
    }

    /**
     * Fetches the status for the selected or fallback service. If `result` is null, the status is
     * dropped but the update signal is still posted.
     */
    private fun updateSubscriptionStatus() {
        val subscriptionStatusAsync =
            SubscriptionService.getSubscriptionStatusAsync(selectedService.value ?: serviceInternal)
        val statusObserver = MaybeCallbackObserver(
            { status: UserSubscriptionStatus ->
                result?.status = status
                onSubscriptionsUpdated.postValue(true)
            },
            Functions.ON_ERROR_MISSING,
            Functions.EMPTY_ACTION
        )
        subscriptionStatusAsync.subscribe(statusObserver)
        subscription.add(statusObserver)
    }

    /**
     * Returns null when there is no cid or bundles have not been loaded; otherwise the loaded
     * bundles filtered to this cid.
     */
    fun getSkusForCid(): List<Bundle>? {
        cid?.let {
            val bundleList: List<Bundle>? = bundleRepository.bundles.value?.data()
            if (bundleList != null) {
                return bundleList.filterByCids(listOf(it))
            }
            return null
        }
        return null
    }

    /**
     * Asks the shared repository for every latest issue. Results reach latestIssues through the
     * subject subscribed in initWithCid.
     */
    fun loadMoreDates() {
        val service = serviceInternal
        if (service != null) {
            cid?.let {
                latestIssuesRepository.loadAllLatestIssues(Pair(service, it))
            }
        }
    }

    /**
     * Removes the forever observer first, then clears Rx subscriptions, the hotzone registration
     * and the repository.
     */
    override fun onCleared() {
        super.onCleared()
        selectedServiceObserver?.let { selectedService.removeObserver(it) }
        subscription.clear()
        if (ServiceLocator.getInstance().appConfiguration.features.isHotspotsEnable) {
            ServiceLocator.getInstance().hotzoneController.onUnregisterObserver()
        }
        latestIssuesRepository.clear()

        favoriteSubscription?.dispose()
    }

    /**
     * True only when no exemption applies: a free app, an active hotspot, a free title, a trial,
     * remaining issue credits, a bundle covering the title, an unlimited plan, or a configured web
     * subscription URL.
     */
    fun isSubscriptionNeeded(): Boolean {
        val statusOrNull = result?.status
        val isFreeApp = appConfiguration.oemParams.isFreeApp
        val isFreeNewspaper = newspaper.value?.isFree ?: false
        val hasFreeTrial = statusOrNull?.hasActiveTrial() ?: false
        val isCredit =
            statusOrNull?.balanceInIssues == true && statusOrNull.remainigCredits > 0
        val cids = mutableListOf<String>()
        cid?.let { cids.add(it) }
        // For a supplement, the parent is put first, giving [parentCid, cid], so bundles covering
        // the parent also count.
        newspaper.value?.takeIf { it.isSupplement }?.parentCid?.let { cids.add(0, it) }
        var isBundleSubscriptionActiveForCid = false
        // Checks each account bundle against the loaded bundle list and skips the lookup once a
        // match has been found. With no loaded bundles, this part stays false.
        statusOrNull?.accountBundles?.forEach { bundleStatus ->
            if (!isBundleSubscriptionActiveForCid) {
                isBundleSubscriptionActiveForCid =
                    bundleRepository.bundles.value?.data()
                        ?.filter { it.id == bundleStatus.bundleId }?.hasTitleInBundles(
                            cids,
                            true
                        )
                        ?: false
            }
        }
        var isBundleSubscriptionPresent = bundleRepository.haveAnyTitleInPurchasedActiveBundles(
            cids,
            true
        ) || bundleRepository.haveAnyTitleInTrialActiveBundles(
            cids,
            true
        ) || isBundleSubscriptionActiveForCid
        val isUnlimitedSubscription = statusOrNull?.isUnlimited ?: false
        return !isFreeApp
                && !isHotSpotActive && !isFreeNewspaper
                && !hasFreeTrial
                && !isCredit
                && !isBundleSubscriptionPresent
                && !isUnlimitedSubscription && appConfiguration.oemParams.webUpdateSubscriptionUrl.isEmpty()
    }

    /**
     * Flips the favorite locally and posts it with false as the third value, then sends the change
     * on the io scheduler. On success it reposts with true; on error it flips back, reposts with
     * false and shows a server error.
     */
    fun onFavorite() {
        favoriteSubscription?.dispose()
        val mNewspaper = newspaper.value ?: return
        mNewspaper.setIsFavorite(!mNewspaper.isFavorite)
        isFavorite.postValue(
            FavoriteStatus(
                mNewspaper.isFavorite,
                (if (mNewspaper.title != null) mNewspaper.title else "")!!,
                false
            )
        )
        val favoriteCompletable = publicationFavoriteService.setFavorite(
            result?.service,
            mNewspaper,
            mNewspaper.isFavorite
        ).subscribeOn(Schedulers.io())
        favoriteSubscription = favoriteCompletable.doOnError(
            { _: Throwable ->
                mNewspaper.setIsFavorite(!mNewspaper.isFavorite)
                isFavorite.postValue(
                    FavoriteStatus(
                        mNewspaper.isFavorite,
                        (if (mNewspaper.title != null) mNewspaper.title else "")!!,
                        false
                    )
                )
                alertMessage.postValue(resourcesManager.getString(R.string.error_contacting_server))
            }
        )
            .doOnComplete {
                isFavorite.postValue(
                    FavoriteStatus(
                        mNewspaper.isFavorite,
                        (if (mNewspaper.title != null) mNewspaper.title else "")!!,
                        true
                    )
                )
            }
            .subscribeEmpty()
    }

    /**
     * Updates the checkbox before the request returns. The second argument is true only when
     * turning delivery off while supplements exist. Success after enabling either asks about
     * supplements or reports success; any error restores the previous checkbox value.
     */
    fun setSubscription(autoDownloadChecked: Boolean) {
        val haveSupplements = !supplements.value.isNullOrEmpty()
        isSubscriptionCheckProgressVisible.postValue(true)
        result?.let {
            it.isSubscription = autoDownloadChecked
            updateSubscriptionChecked()
            AutoDeliverySubscriptionRepository.manageSubscriptions(
                it.cid,
                !autoDownloadChecked && haveSupplements,
                it.isSubscription,
                false,
                it.service,
                object : AutoDeliverySubscriptionRepository.OnSubscriptionProcessedListener {
                    override fun onSubscriptionProcessed() {
                        isSubscriptionCheckProgressVisible.postValue(false)
                        if (autoDownloadChecked) {
                            if (haveSupplements) {
                                isSupplementsSubscriptionAsked.postValue(true)
                            } else {
                                isSubscriptionEnabledSuccessfully.postValue(true)
                            }
                        }
                    }

                    override fun onError(s: String?) {
                        isSubscriptionCheckProgressVisible.postValue(false)
                        // Reverts to the state before the toggle, since the checkbox was updated
                        // before the request.
                        it.isSubscription = !autoDownloadChecked
                        updateSubscriptionChecked()
                        alertMessage.postValue(s ?: "")
                    }
                })
        }
    }

    /**
     * When checked, requests with the fourth argument true and reports success only after the
     * repository confirms. When unchecked, it reports success at once without a request.
     */
    fun setSupplementsSubscription(autoDownloadChecked: Boolean) {
        if (autoDownloadChecked) {
            result?.let {
                AutoDeliverySubscriptionRepository.manageSubscriptions(
                    it.cid,
                    false,
                    true,
                    true,
                    it.service,
                    object : AutoDeliverySubscriptionRepository.OnSubscriptionProcessedListener {
                        override fun onSubscriptionProcessed() {
                            isSubscriptionEnabledSuccessfully.postValue(true)
                        }

                        override fun onError(s: String?) {
                            alertMessage.postValue(s ?: "")
                        }
                    })
            }
        } else {
            isSubscriptionEnabledSuccessfully.postValue(true)
        }
    }

    /**
     * Input to init. cid may be null, which sends reload to the catalog. date is a yyyyMMdd string
     * that may contain '/' or '-' separators.
     */
    data class PublicationDetails(
        val cid: String?,
        val title: String?,
        val preferredServiceName: String?,
        val isSubscribeButtonEnabled: Boolean,
        val forceDownload: Boolean,
        val editionMode: Boolean,
        val date: String?
    )
}
