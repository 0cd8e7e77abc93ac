/*
 * Keeps one BehaviorSubject per Service holding that service's subscription status as a Resource,
 * so observers always get the latest state. RxBus events drive it: an added service prunes stale
 * entries and starts a load, a removed one prunes, a loaded event pushes a status, and a change
 * event resets and reloads. Loads go through SubscriptionService and deliver on the Android main
 * thread. Results for services pruned in the meantime are dropped. Every bus listener and request
 * lives in one CompositeDisposable, so clear() stops them all.
 */
package com.evsanor.dravino.android.core.repository

import android.content.Context
import com.evsanor.dravino.android.core.Resource
import com.evsanor.dravino.android.core.Resource.Loaded
import com.evsanor.dravino.android.core.Resource.Loading
import com.evsanor.dravino.android.core.Resource.Uninitialized
import com.evsanor.dravino.android.core.Service
import com.evsanor.dravino.android.core.ServiceManager
import com.evsanor.dravino.android.core.UserSubscriptionStatus
import com.evsanor.dravino.android.core.events.ServiceAdded
import com.evsanor.dravino.android.core.events.ServiceRemoved
import com.evsanor.dravino.android.core.events.SubscriptionChangedEvent
import com.evsanor.dravino.android.core.events.TrialEligibilityStatusChangedEvent
import com.evsanor.dravino.android.core.events.UserSubscriptionLoadedEvent
import com.evsanor.dravino.android.core.isNotLoadedAndNotLoading
import com.evsanor.dravino.android.core.net.SubscriptionService
import com.evsanor.dravino.android.extenstions.toError
import com.evsanor.dravino.android.rx.RxBus
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.subjects.BehaviorSubject

class SubscriptionRepository constructor(
    val context: Context,
    val serviceManager: ServiceManager
) {
    private val subscriptions = CompositeDisposable()

    /**
     * Entries stay until clearStale finds their key missing from serviceManager.services.
     */
    private val map = hashMapOf<Service, BehaviorSubject<Resource<UserSubscriptionStatus>>>()

    init {
        subscriptions.add(RxBus.getDefault()
                .observerFor(ServiceAdded::class.java)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe {
                    // Pruning runs first, so the map only holds current services before the new
                    // one gets its entry.
                    clearStale()
                    loadSubscriptionIfNeeded(it.service)
                })

        subscriptions.add(RxBus.getDefault()
                .observerFor(ServiceRemoved::class.java)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe {
                    clearStale()
                })

        subscriptions.add(RxBus.getDefault()
                .observerFor(UserSubscriptionLoadedEvent::class.java)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe {
                    // Because of the safe call, a status for a service with no subject is ignored
                    // and no new entry is created.
                    subscriptionSubject(it.service)?.onNext(Loaded(it.status))
                })

        subscriptions.add(RxBus.getDefault()
                .observerFor(SubscriptionChangedEvent::class.java)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe {
                    // Resetting to Uninitialized discards a previous Loaded value, so the
                    // following check starts a fresh request instead of keeping the old status.
                    obtainSubscription(it.service).onNext(Uninitialized())
                    loadSubscriptionIfNeeded(it.service)
                })
    }

    private fun loadSubscription(
        service: Service,
        subject: BehaviorSubject<Resource<UserSubscriptionStatus>>
    ) {
        // Publishing Loading before the request lets a second loadSubscriptionIfNeeded call for
        // the same service skip a duplicate request.
        subject.onNext(Loading())
        subscriptions.add(SubscriptionService
                .getSubscriptionStatusAsyncObs(service)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    // Results for services removed in the meantime are dropped
                    if (map.containsKey(service)) {
                        subject.onNext(Loaded(it))
                        // This event is posted only after a successful load that was kept, never
                        // on error.
                        RxBus.getDefault().postEvent(TrialEligibilityStatusChangedEvent())
                    }
                }, {
                    if (map.containsKey(service)) {
                        subject.onNext(it.toError(context))
                    }
                }))
    }

    fun clear() = subscriptions.clear()

    /**
     * Removes every entry whose service the ServiceManager no longer lists, using the iterator's
     * own remove so the map is not changed under the loop.
     */
    fun clearStale() {
        val services = this.serviceManager.services
        val iterator = map.iterator()
        while (iterator.hasNext()) {
            if (!services.contains(iterator.next().key)) {
                iterator.remove()
            }
        }
    }

    fun initialize() {
        // Only the primary service is handled, and nothing happens when it is null. A status
        // already on the Service is published directly with no network call.
        serviceManager.primaryService?.let {
            val subscriptionStatus = it.subscriptionStatus
            if (subscriptionStatus != null) {
                obtainSubscription(it).onNext(Loaded(subscriptionStatus))
            } else {
                loadSubscriptionIfNeeded(it)
            }
        }
    }

    /**
     * Returns the subject whether or not a load started, so callers can subscribe right away.
     */
    fun loadSubscriptionIfNeeded(service: Service): BehaviorSubject<Resource<UserSubscriptionStatus>> {
        val subject = obtainSubscription(service)
        if (subject.value.isNotLoadedAndNotLoading()) {
            loadSubscription(service, subject)
        }
        return subject
    }

    /**
     * Creates the subject lazily, seeded with Uninitialized. Repeated calls for the same service
     * return the same subject.
     */
    fun obtainSubscription(service: Service): BehaviorSubject<Resource<UserSubscriptionStatus>> {
        var subject = subscriptionSubject(service)
        if (subject == null) {
            subject = BehaviorSubject.createDefault<Resource<UserSubscriptionStatus>>(Uninitialized())
            map[service] = subject
        }
        return subject
    }

    /**
     * Returns null for a null service or one with no entry, and otherwise the subject's current
     * value.
     */
    fun subscription(service: Service?): Resource<UserSubscriptionStatus>? {
        return service?.let { subscriptionSubject(it)?.value }
    }

    fun subscriptionSubject(service: Service): BehaviorSubject<Resource<UserSubscriptionStatus>>? {
        return map[service]
    }

}
