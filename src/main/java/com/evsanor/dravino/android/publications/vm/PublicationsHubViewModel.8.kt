package com.evsanor.dravino.android.publications.vm

import android.net.Uri
import android.os.Build
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.evsanor.dravino.android.DoublePermissionsRequestFix
import com.evsanor.dravino.android.core.NDWrapper
import com.evsanor.dravino.android.core.NetworkConnectionManager
import com.evsanor.dravino.android.core.Resource
import com.evsanor.dravino.android.core.Service
import com.evsanor.dravino.android.core.ServiceReachability
import com.evsanor.dravino.android.core.catalog.CatalogManager
import com.evsanor.dravino.android.core.catalog.NewspaperFilter
import com.evsanor.dravino.android.core.catalog.createBooksFilter
import com.evsanor.dravino.android.core.catalog.books.data.BooksRepository
import com.evsanor.dravino.android.core.cobranding.presentation.model.NotificationTitlesItem
import com.evsanor.dravino.android.core.configuration.AppConfiguration
import com.evsanor.dravino.android.core.configuration.UserSettings
import com.evsanor.dravino.android.core.hotzone.HotzoneController
import com.evsanor.dravino.android.core.hotzone.model.StatusItem
import com.evsanor.dravino.android.core.puzzles.repository.PuzzlesRepository
import com.evsanor.dravino.android.core.subscription.TrialEligibilityDelegate
import com.evsanor.dravino.android.deeplinking.DeepLinkItem
import com.evsanor.dravino.android.deeplinking.DeepLinking
import com.evsanor.dravino.android.permissions.Permission
import com.evsanor.dravino.android.publications.domain.ShowRequestNotificationPermissionUseCase
import com.evsanor.dravino.android.publications.repository.BrazeRepository
import com.evsanor.dravino.android.publications.repository.CategoriesRepository
import com.evsanor.dravino.android.publications.repository.FilteredNewspapersRepository
import com.evsanor.dravino.android.publications.repository.LatestIssuesRepository
import com.evsanor.dravino.android.settings.repository.HotzoneRepository
import com.evsanor.dravino.android.utils.extensions.plusAssign
import com.evsanor.dravino.android.v3.featured.data.FeaturedContentRepository
import kotlinx.coroutines.flow.MutableStateFlow

class PublicationsHubViewModel(
    private val appConfig: AppConfiguration,
    val booksRepository: BooksRepository,
    private val brazeRepository: BrazeRepository,
    private val deepLinking: DeepLinking,
    private val showRequestNotificationPermissionUseCase: ShowRequestNotificationPermissionUseCase,
    private val trialEligibilityDelegate: TrialEligibilityDelegate,
    private val hotzoneRepository: HotzoneRepository,
    private val userSettings: UserSettings,
    val featuredContentRepository: FeaturedContentRepository,
    private val puzzlesRepository: PuzzlesRepository,
    private val serviceReachability: ServiceReachability,
    private val hotzoneController: HotzoneController,
    private val categoriesRepository: CategoriesRepository,
    private val filteredNewspapers: FilteredNewspapersRepository,
    private val subscription: l20.a_2,
    private val sectionsFlow: MutableStateFlow<Resource<List<Category<*>>>>,
    private val showOnboardingFinishedBanner: MutableLiveData<Boolean>,
    private val swipeRefreshing: MutableLiveData<Boolean>,
    val latestIssues: LatestIssuesRepository,
    private val _gameWebItem: MutableStateFlow<Resource<String>>,
    val isShowEditButton: Boolean,
    ) : ViewModel(), BasePublicationsFilterableViewModel {

    /**
     * A null value means there are no titles waiting to be saved. Pull-to-refresh also resets it.
     */
    var cachedNotificationTitles: Result<NotificationTitlesItem>? = null
    private var isHome = false
    private var isShowingOnboardingFinishedBanner = false

    fun handleDeepLink(id: String, url: String) {
        val deepLinkCommand = x20.g_2(
            deepLinking.parseDeepLinkCommand(Uri.parse(url)),
            { brazeRepository.logCardClick(id) },
            2
        ).p(g30.f_2.c)
            .j(k20.b_2.a())
        val observer = r20.e_2(1, { wrapper: NDWrapper<DeepLinkItem> ->
            sendEffect(ViewEffect.OpenDeepLink(url, wrapper.value))
        }, { error ->

        })
        deepLinkCommand.n(observer)
        // The observer is added to subscription so that onCleared releases it.
        subscription += observer
    }

    fun init(isHome: Boolean) {
        this.isHome = isHome
        subscribeOnEvents()
        initBrazeCardsIfNeeded()
        initPuzzles()
        val permissions = LinkedHashSet<Permission>()
        if (appConfig.features.isHotspotsEnable && userSettings.needToShowRequestGeofencing()) {
            permissions.add(Permission.LOCATION)
        }
        // SDK 33 is the first level with a runtime notification permission, so PUSH is only
        // requested from there on.
        if (Build.VERSION.SDK_INT >= 33 && showRequestNotificationPermissionUseCase.invoke()) {
            permissions.add(Permission.PUSH)
            DoublePermissionsRequestFix.permissionsWasRequested = true
        }
        // This is sent even when the set is empty. The LinkedHashSet keeps LOCATION ahead of PUSH.
        sendEffect(ViewEffect.RequestPermissions(permissions))
        trialEligibilityDelegate.startBillingConnection()
        // Re-publish the last hotzone status whenever connectivity changes
        subscription += NetworkConnectionManager.subscribe {
            sendEffect(ViewEffect.HotzoneStatusChanged(hotzoneController.lastStatus))
        }
    }

    fun load(): j20.b_2 {
        val booksAvailable = booksRepository.isBooksAvailable()
        // The books-availability result decides which sections loadSections builds.
        return s20.a_2(2, booksAvailable, { isBooksAvailable ->
            loadSections(isBooksAvailable)
        })
    }

    fun loadMoreBooks(continuationToken: String?) {
        val newspapersRowItem =
            sectionsFlow.value as? Resource.Loaded<List<Category<*>>> ?: return
        val data = newspapersRowItem.data

        // This requests the next page of featured books, 20 per page, continuing from the given
        // token. A null token starts from the beginning.
        val books = booksRepository.getBooks(
            createBooksFilter(booksFilter = NewspaperFilter.BooksFilter(NewspaperFilter.BooksFilter.Type.FEATURED)),
            continuationToken,
            20
        ).p(g30.f_2.c)
            .j(k20.b_2.a())
        // The handler gets the sections list read before the request started, not a value read
        // when it completes.
        val disposable = r20.e_2(1, {
            loadMoreBooksResult(data)
        }, { error ->

        })
        books.n(disposable)
        subscription.c(disposable)
    }

    public override fun onCleared() {
        super.onCleared()
        // Subscriptions are released before the repositories and caches are cleared.
        subscription.d()
        filteredNewspapers.clear()
        latestIssues.clear()
        categoriesRepository.clear()
        featuredContentRepository.clearCache()
        booksRepository.clear()
        puzzlesRepository.clear()
    }

    fun onCloseBanner() {
        // The titles are saved on the main thread. They are stamped with the current app version
        // code before saving.
        getMainHandler().post {
            cachedNotificationTitles?.getOrNull()?.let {
                it.applicationVersionCode = appConfig.appVersionCode
                orchestrator.getCurrentService().notificationTitles = it
                orchestrator.savePropertiesForCurrentService()
                // The cache is cleared after saving, so a second close saves nothing.
                cachedNotificationTitles = null
            }
        }
    }

    fun onCloseOnboardingFinishedBanner() {
        isShowingOnboardingFinishedBanner = false
        showOnboardingFinishedBanner.postValue(false)
        // Closing the onboarding banner also saves any cached notification titles.
        onCloseBanner()
    }

    fun onGameClickHandled() {
        // Resetting to Uninitialized drops the pending game item once its click has been handled.
        _gameWebItem.value = Resource.Uninitialized()
    }

    fun onLocationPermissionGiven() {
        // The opt-out is cleared only when checkLocationFencing() returns true.
        if (hotzoneController.checkLocationFencing()) {
            hotzoneRepository.setLocationFencingOptout(false, false)
        }
    }

    fun onPullRefresh() {
        // A refresh already in progress is not started again. The flag is set back to false only
        // by the completion observer below.
        if (swipeRefreshing.value == true) return

        swipeRefreshing.postValue(true)

        val refreshServices = j20.q_2.h(serviceReachability.onlineServices)
            .g { onlineService: Service ->
                s20.n_2({ emitter: j20.r ->
                    filteredNewspapers.resetCache()
                    featuredContentRepository.clearCache()
                    cachedNotificationTitles = null
                    latestIssues.clear()

                    val catalogManager = CatalogManager.get(onlineService, true)
                    // While the catalog is updating, this worker is blocked for a fixed 10000 ms
                    // (10 s) for each such service. If the sleep is interrupted, the exception is
                    // logged and the service still completes.
                    if (catalogManager.isUpdating) {
                        // we should wait for all update tasks end
                        try {
                            Thread.sleep(10000)
                        } catch (e: Exception) {
                            h70.c_2.a.e(e)
                        }
                    }
                    emitter.onComplete()
                }, 1)
                    .p(g30.f_2.c)
            }
        // The per-service refreshes and a fresh load() are combined into one completable, and its
        // completion ends the swipe indicator.
        val refresh = s20.c_2(
            s20.c_2(arrayOf<j20.f_2>(s20.c_2(refreshServices, 5), s20.c_2({ load() }, 3)), 9)
                .j(g30.f_2.c),
            10
        )
        val observer = r20.e_2 {
            swipeRefreshing.postValue(false)
        }
        refresh.h(observer)
        subscription.c(observer)
    }

    sealed interface ViewEffect : BaseViewEffect {
        class HotzoneStatusChanged(val statusItem: StatusItem) : ViewEffect
        class RequestPermissions(val permissions: Set<Permission>) : ViewEffect
        data class OpenDeepLink(val linkUrl: String, val deepLinkItem: DeepLinkItem?) : ViewEffect
    }

    companion object
}
