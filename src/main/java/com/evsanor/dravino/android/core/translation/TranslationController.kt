/*
 * Works out whether translation is available and publishes the result both to the
 * isTranslationEnabled subject and to the auto-translation repository. Bus events (subscription
 * change, service added, auto-translation flow update), hotzone status changes and reachability
 * updates all lead to a recomputation. Most of them go through reloadTranslationStatus, which
 * first fetches a missing subscription status before recomputing. Every subscription is kept in a
 * single CompositeDisposable.
 */
package com.evsanor.dravino.android.core.translation

import com.evsanor.dravino.android.core.Service
import com.evsanor.dravino.android.core.ServiceReachability
import com.evsanor.dravino.android.core.UserSubscriptionStatus
import com.evsanor.dravino.android.core.configuration.AppConfiguration
import com.evsanor.dravino.android.core.events.ServiceAdded
import com.evsanor.dravino.android.core.events.SubscriptionChangedEvent
import com.evsanor.dravino.android.core.hotzone.HotzoneController
import com.evsanor.dravino.android.core.net.SubscriptionService
import com.evsanor.dravino.android.rx.RxBus
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.subjects.BehaviorSubject
import io.reactivex.internal.functions.Functions
import io.reactivex.disposables.CompositeDisposable

class TranslationController(
    private val reachabilityService: ServiceReachability,
    private val hotzoneController: HotzoneController,
    private val appConfiguration: AppConfiguration,
    val autoTranslationRepository: AutoTranslationRepository
) {
    /**
     * Collects the bus observers, the hotzone and reachability registrations, and each pending
     * subscription-status request.
     */
    private val disposable: CompositeDisposable

    /**
     * Subscribers get the current value immediately; after the seed, a value is emitted only when
     * it changes.
     */
    val isTranslationEnabled: BehaviorSubject<Boolean> = BehaviorSubject.create()

    init {
        disposable = CompositeDisposable()
        // Seeding false here means a first computed false is not emitted a second time.
        isTranslationEnabled.onNext(false)
        initHotzoneObserver()
        initReachabilityObserver()

        // Subscription changes, added services and auto-translation flow updates all reload on the
        // main thread; errors on these streams are ignored.
        RxBus.getDefault()
            .observerFor(SubscriptionChangedEvent::class.java)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                { reloadTranslationStatus() },
                { }).let {
                disposable.add(it)
            }

        RxBus.getDefault()
            .observerFor(ServiceAdded::class.java)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                { reloadTranslationStatus() },
                { }).let {
                disposable.add(it)
            }

        RxBus.getDefault()
            .observerFor(AutoTranslationFlowUpdated::class.java)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                {
                    reloadTranslationStatus()
                },
                { }
            ).let {
                disposable.add(it)
            }
    }

    private fun checkTranslationStatus() {
        updateTranslationEnabled()
    }

    private fun updateTranslationEnabled() {
        // Example: offline not available, outside the hotzone, unlimited subscription, feature
        // flag on gives true; if offline is available, the result is false whatever the other
        // checks return.
        val enabled = !isOfflineAvailable() && (isInHotzone() || hasUnlimitedPremium()) && isTranslationFeatureEnabled()

        // Comparing first keeps duplicate values off the subject, while the repository is still
        // updated on every call.
        if(isTranslationEnabled.value != enabled) {
            isTranslationEnabled.onNext(enabled)
        }
        autoTranslationRepository.updateAutoTranslationEnabled(enabled)
    }

    private fun hasUnlimitedPremium() : Boolean {
        val service: Service? = com.google.android.libraries.places.internal.a_2.f()
        val subscriptionStatus: UserSubscriptionStatus? = service?.subscriptionStatus
        val isSmartEdition = appConfiguration.appMode.isSmartEdition
        // A registered user in the smart edition counts as premium even without an unlimited
        // subscription; a null service from a_2.f() skips this branch.
        if (isSmartEdition && service != null && service.isRegisteredUser) {
            return true
        }
        // A subscription status that is still null counts as not unlimited.
        return if (subscriptionStatus != null && subscriptionStatus.isUnlimited) true else false
    }

    private fun isInHotzone(): Boolean {
        return hotzoneController.getLastStatus().isActive
    }

    private fun isTranslationFeatureEnabled(): Boolean {
        return appConfiguration.features.isTranslateEnabled
    }

    private fun isOfflineAvailable(): Boolean {
        return reachabilityService.isOfflineAvailable()
    }

    /**
     * On any hotzone status change, being inside rechecks directly. Being outside goes through
     * reload, because premium status then decides the result and may still need fetching.
     */
    private fun initHotzoneObserver() {
        disposable.add(hotzoneController.registerObserver(
                { _ ->
                    if (isInHotzone())
                        checkTranslationStatus()
                    else
                        reloadTranslationStatus()
                }
        ))
    }

    private fun initReachabilityObserver() {
        disposable.add(
                reachabilityService.listen(
                        object : ServiceReachability.Listener{
                            // Any update to the reachable services list triggers a full reload.
                            override fun accept(services: List<Service>) {
                                reloadTranslationStatus()
                            }
                        }
                )
        )
    }

    private fun reloadTranslationStatus() {
        val service: Service? = com.google.android.libraries.places.internal.a_2.f()
        // Without this fetch, hasUnlimitedPremium would see a null status and return false. A null
        // result from the fetch leads to no recheck, and a null service checks immediately.
        if (service != null && service.subscriptionStatus == null) {
            // Load the subscription status first, then check again on the main thread
            val subscriptionStatusAsync = SubscriptionService.getSubscriptionStatusAsync(service)
            val scheduler = AndroidSchedulers.mainThread()
            val observer = subscriptionStatusAsync.observeOn(scheduler).subscribe(
                    { status: UserSubscriptionStatus? ->
                        if(status != null)
                            checkTranslationStatus()
                    },
                    Functions.ON_ERROR_MISSING
            )
            // Tracked so that the pending request is disposed together with the other
            // subscriptions.
            disposable.add(observer)
        } else
            checkTranslationStatus()
    }
}
