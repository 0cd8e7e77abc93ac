package com.evsanor.dravino.android.publications.vm

import androidx.lifecycle.ViewModel
import com.evsanor.dravino.android.core.Resource
import com.evsanor.dravino.android.core.catalog.books.data.BooksRepository
import com.evsanor.dravino.android.core.cobranding.presentation.model.CoBrandingConfigurationItem
import com.evsanor.dravino.android.core.cobranding.presentation.model.NotificationTitlesItem
import com.evsanor.dravino.android.core.configuration.AppConfiguration
import com.evsanor.dravino.android.core.events.CatalogReady
import com.evsanor.dravino.android.core.events.CatalogRemoved
import com.evsanor.dravino.android.core.events.CatalogUpdated
import com.evsanor.dravino.android.core.events.MyPublicationsChangedEvent
import com.evsanor.dravino.android.core.events.OnboardingFinishedEvent
import com.evsanor.dravino.android.core.events.PublicationListChanged
import com.evsanor.dravino.android.core.events.ResourceUrlUpdated
import com.evsanor.dravino.android.core.events.ServiceAdded
import com.evsanor.dravino.android.core.events.ServiceRemoved
import com.evsanor.dravino.android.core.events.TrialEligibilityStatusChangedEvent
import com.evsanor.dravino.android.core.hotzone.HotzoneController
import com.evsanor.dravino.android.core.hotzone.model.StatusItem
import com.evsanor.dravino.android.core.net.ClientConfigService
import com.evsanor.dravino.android.localstore.LocalStoreMainRepository
import com.evsanor.dravino.android.publications.repository.FilteredNewspapersRepository
import com.evsanor.dravino.android.reading.nativeflow.model.SmartFlowConfigLoaded
import com.evsanor.dravino.android.rx.RxBus
import kotlinx.coroutines.flow.MutableStateFlow

class PublicationsHubViewModel(
    private val appConfig: AppConfiguration,
    private val booksRepository: BooksRepository,
    private val hotzoneController: HotzoneController,
    private val filteredNewspapers: FilteredNewspapersRepository,
    private val hotspotStatusSubject: h30.d_2<StatusItem.StatusValue>,
) : ViewModel(), BasePublicationsFilterableViewModel {

    /**
     * Null means not fetched yet. A stored Result keeps a failure as well as a success until it is
     * cleared.
     */
    private var cachedCoBrandingConfiguration: Result<CoBrandingConfigurationItem>? = null
    private var cachedNotificationTitles: Result<NotificationTitlesItem>? = null

    private val subscription = l20.a_2()
    /**
     * Holds Uninitialized until the first rebuild, and again after a service is removed.
     */
    val sectionsFlow = MutableStateFlow<Resource<List<HubSection>>>(
        Resource.Uninitialized()
    )
    /**
     * Stays false until the hotspot status subject first emits.
     */
    private var showHotspotBanner = false

    // Wires RxBus, hotzone and hotspot events to section rebuilds and related state.
    private fun subscribeOnEvents() {
        RxBus.getDefault().observerFor(CatalogReady::class.java)
            .flatMapSingle { booksRepository.isBooksAvailable() }
            .subscribeOn(g30.f_2.c)
            .doOnNext { onNext ->
                LocalStoreMainRepository.getInstance().evictAll()
                // The thumbnail URL is updated only when a service exists.
                if (getService() != null) {
                    setThumbnailUrl(ClientConfigService.getThumbnailUrl(getService()).d())
                }
                loadCategories(onNext)
            }
            .observeOn(k20.b_2.a())
            .subscribe {
                rebuildSections()
            }.also { subscription.c(it) }

        RxBus.getDefault().observerFor(CatalogRemoved::class.java)
            .observeOn(k20.b_2.a())
            .subscribe {
                rebuildSections()
            }.also { subscription.c(it) }

        RxBus.getDefault().observerFor(CatalogUpdated::class.java)
            .observeOn(k20.b_2.a())
            .doOnNext {
                // The filtered list is reset in doOnNext so the rebuild that follows reads the
                // updated catalog.
                filteredNewspapers.resetCache()
            }
            .subscribe {
                rebuildSections()
            }.also { subscription.c(it) }

        RxBus.getDefault().observerFor(ServiceAdded::class.java)
            .observeOn(k20.b_2.a())
            .subscribe {
                rebuildSections()
            }.also { subscription.c(it) }
        RxBus.getDefault().observerFor(ServiceRemoved::class.java)
            .observeOn(k20.b_2.a())
            .subscribe {
                // Removing a service clears the sections instead of rebuilding them from data that
                // is now stale.
                sectionsFlow.value = Resource.Uninitialized()
            }.also { subscription.c(it) }

        // load() runs once, when these subscriptions are set up, and each emission triggers a
        // rebuild.
        load()
            .subscribeOn(g30.f_2.c)
            .observeOn(k20.b_2.a())
            .subscribe {
                rebuildSections()
            }.also { subscription.c(it) }

        RxBus.getDefault().observerFor(TrialEligibilityStatusChangedEvent::class.java)
            .observeOn(k20.b_2.a())
            .subscribe {
                rebuildSections()
            }.also { subscription.c(it) }
        RxBus.getDefault().observerFor(OnboardingFinishedEvent::class.java)
            .observeOn(k20.b_2.a())
            .subscribe {
                // Finishing onboarding affects only the banner and does not rebuild the sections.
                showOnboardingFinishedBannerIfNeeded()
            }.also { subscription.c(it) }

        RxBus.getDefault().observerFor(MyPublicationsChangedEvent::class.java)
            .observeOn(k20.b_2.a())
            .subscribe {
                rebuildSections()
            }.also { subscription.c(it) }

        RxBus.getDefault().observerFor(PublicationListChanged::class.java)
            .observeOn(g30.f_2.c)
            .flatMap {
                booksRepository.isBooksAvailable().toObservable()
            }.subscribe {
                rebuildSections()
            }.also { subscription.c(it) }

        RxBus.getDefault().observerFor(SmartFlowConfigLoaded::class.java)
            .observeOn(k20.b_2.a())
            .subscribe {
                rebuildSections()
            }.also { subscription.c(it) }

        RxBus.getDefault().observerFor(ResourceUrlUpdated::class.java)
            .filter { it.customBaseUrlMode }
            .filter { it.url.isNotEmpty() }
            .doOnNext {
                // Loads the books shown in the banner before the sections are rebuilt
                booksRepository.loadBooksForBannerSync()
            }.subscribeOn(g30.f_2.c)
            .observeOn(k20.b_2.a())
            .subscribe {
                val logger = h70.c_2.a
                logger.c("BOOK")
                logger.i("ResourceUrlUpdated | subscribe")
                // Cached books are cleared after the banner books are reloaded, so the rebuild
                // picks up data from the new URL.
                booksRepository.clear()
                rebuildSections()
            }.also {
                subscription.c(it)
            }

        hotzoneController.registerObserver {
            rebuildSections()
        }.also {
            subscription.c(it)
        }

        RxBus.getDefault().observerFor(ServiceAdded::class.java)
            .observeOn(k20.b_2.a())
            .subscribe {
                resetSections()
            }.also { subscription.c(it) }

        // The banner shows only in smart edition mode with hotspots enabled and a status other
        // than ACTIVE. Any other status, including an inactive one, sets it when those features
        // are on.
        hotspotStatusSubject.subscribe { statusValue ->
            showHotspotBanner =
                appConfig.appMode.isSmartEdition && appConfig.features.isHotspotsEnable &&
                        statusValue != StatusItem.StatusValue.ACTIVE
            // Dropping both cached results forces them to be fetched again, because the hotspot
            // state may change what they contain.
            cachedCoBrandingConfiguration = null
            cachedNotificationTitles = null
            resetSections()
        }.also { subscription.c(it) }
    }

}
