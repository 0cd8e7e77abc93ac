/*
 * Keeps a cached list of reachable services and publishes each change of that list to listeners on
 * the main thread. Checks are queued on a private executor. They are triggered at construction, by
 * network changes while anyone listens, by service-added and service-removed bus events, by the
 * throttled check() and by force(). Each check groups services by server URL, probes one service
 * per group, and keeps only the first priority tier that yields anything. The cache is replaced
 * only when its hash changes. A separate probe tracks DraviNo reachability on its own five-minute
 * throttle.
 */
package com.evsanor.dravino.android.core

import android.text.TextUtils
import com.evsanor.dravino.android.core.events.ServiceAdded
import com.evsanor.dravino.android.core.events.ServiceRemoved
import com.evsanor.dravino.android.core.net.BaseUrlService
import com.evsanor.dravino.android.core.net.HttpRequestHelper
import com.evsanor.dravino.android.core.net.ReachabilityService
import com.evsanor.dravino.android.core.trx.ServiceDbAdapter
import com.evsanor.dravino.android.di.ServiceLocator
import com.evsanor.dravino.android.rx.RxBus
import java.util.Comparator
import java.util.LinkedList
import kotlin.math.abs
import timber.log.Timber
import io.reactivex.schedulers.Schedulers
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.subjects.BehaviorSubject
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer
import io.reactivex.internal.functions.Functions

class ServiceReachability(
    private val reachabilityService: ReachabilityService,
    private val serviceManager: ServiceManager
) {

    /** Told the list of reachable services each time it changes. */
    interface Listener : Consumer<List<out Service>>

    /**
     * Every start() call submits its whole check to this executor.
     */
    private val executor = ThreadPool("ServiceReachability", 1, 1)
    /**
     * Replays the latest emitted list to each new subscriber, so a listener gets the current cache
     * at once if notifyChanged has run before.
     */
    private val observable = BehaviorSubject.create<List<Service>>()
    private var draviNoServiceOnline = false
    /**
     * Time of the last DraviNo probe; zero makes the next checkDraviNo call probe regardless of
     * the throttle.
     */
    private var draviNoServiceOnlineTime: Long = 0
    /**
     * Zero means no check has run yet, which makes the first run seed the cache with every known
     * service.
     */
    private var lastTimeChecked: Long = 0
    private val networkReceiver: Disposable = NetworkConnectionManager.subscribe {
        // Re-check only while someone is subscribed
        if (observable.hasObservers()) {
            start()
        }
    }
    /**
     * Guarded by its own monitor; readers take copies under the lock instead of iterating it
     * directly.
     */
    private val serviceList = ArrayList<Service>()
    private val serviceAddedDisposable: Disposable
    private val serviceRemovedDisposable: Disposable

    init {
        val scheduler = Schedulers.computation()
        serviceAddedDisposable = RxBus.getDefault().observerFor(ServiceAdded::class.java)
            .observeOn(scheduler)
            .subscribe { addOnlineService(it.service) }
        val removedEvents = RxBus.getDefault().observerFor(ServiceRemoved::class.java)
        // Only removals flagged for notification are handled
        serviceRemovedDisposable = removedEvents.filter { removed: ServiceRemoved -> removed.isNotify }
            .observeOn(scheduler)
            .subscribe { removeService(it.service) }
        // The first check is queued at construction, so the cache fills without a listener.
        start()
    }

    @JvmOverloads
    fun getOnlineServices(offlineIsPrimary: Boolean = false, forceCheckIfEmpty: Boolean = false): List<Service> {
        val list = synchronized(serviceList) { ArrayList(serviceList) }
        val services = serviceManager.services
        var mayBeExpired = false
        var offlineServiceFound = false
        var index = 0
        while (index < list.size) {
            if (!services.contains(list[index])) {
                mayBeExpired = true
                list.removeAt(index)
                // Steps back so the element shifted into this slot is not skipped.
                index--
            } else {
                offlineServiceFound = offlineServiceFound || list[index].isOffline
            }
            index++
        }
        // Tests the live cache, not the filtered copy, so stale-only entries trigger check()
        // rather than start().
        if (forceCheckIfEmpty && serviceList.isEmpty()) {
            start()
        } else if (mayBeExpired) {
            check()
        }
        // Only when at least one offline service remains are the non-offline ones removed;
        // otherwise the list is returned unfiltered.
        if (offlineIsPrimary && offlineServiceFound && list.isNotEmpty()) {
            index = 0
            while (index < list.size) {
                if (!list[index].isOffline) {
                    list.removeAt(index)
                    index--
                }
                index++
            }
        }
        return list
    }

    /**
     * Invalid services are never grouped, so they can never be probed or reported as reachable,
     * and every group list holds at least one service.
     */
    private fun addMapping(
        online: MutableMap<String, MutableList<Service>>,
        serverUrl: String,
        service: Service
    ) {
        if (service.isValid) {
            if (!online.containsKey(serverUrl)) {
                online[serverUrl] = LinkedList()
            }
            online[serverUrl]?.add(service)
        }
    }

    /**
     * start() runs even for a null service, and even when the service was already cached.
     */
    private fun addOnlineService(service: Service?) {
        service?.let {
            val added = synchronized(serviceList) { serviceList.let { list ->
                if (!list.contains(service)) {
                    return@synchronized list.add(it)
                }
                return@let false
            } }
            if (added) {
                notifyChanged()
            }
        }
        start()
    }

    /**
     * Only the first service of each URL group is probed, and its result admits the whole group.
     * Without forceCheck, a group also passes if that service's reachableTime is within five
     * minutes of now in either direction, e.g. reachableTime two minutes ago passes even when the
     * probe fails.
     */
    private fun checkCollection(
        timeout: Int,
        result: MutableList<Service>,
        collection: Map<String, MutableList<Service>>,
        forceCheck: Boolean
    ) {
        for (value in collection.values) {
            val service = value[0]
            val isReachable = reachabilityService.isServerReachable(service, timeout)
            if (forceCheck) {
                if (isReachable) {
                    result.addAll(value)
                }
            } else if (abs(service.reachableTime - System.currentTimeMillis()) <= LAST_CHECK || isReachable) {
                result.addAll(value)
            }
        }
    }

    /**
     * With no network this returns an empty list without probing.
     */
    private fun getReachableServices(timeout: Int, forceCheck: Boolean): MutableList<Service> {
        val list = ArrayList<Service>()
        if (NetworkConnectionManager.isNetworkAvailable()) {
            val services = serviceManager.services
            val servicesPriority1 = HashMap<String, MutableList<Service>>()
            val servicesPriority2 = HashMap<String, MutableList<Service>>()
            val servicesPriority3 = HashMap<String, MutableList<Service>>()
            services.forEach {
                val serverUrl = HttpRequestHelper.getServerUrl(it)
                // Tier 1 holds offline services that are not opt-out, tier 3 holds non-offline
                // ones, and tier 2 holds offline opt-out ones; they are checked in the order 1, 3,
                // 2.
                if (it.isOffline.not()) {
                    addMapping(servicesPriority3, serverUrl, it)
                } else {
                    if (it.isOptOut) {
                        addMapping(servicesPriority2, serverUrl, it)
                    } else {
                        addMapping(servicesPriority1, serverUrl, it)
                    }
                }
            }
            checkCollection(timeout, list, servicesPriority1, forceCheck)
            // Later tiers are probed only if every earlier one gave nothing, so the result always
            // comes from a single tier.
            if (list.isEmpty()) {
                checkCollection(timeout, list, servicesPriority3, forceCheck)
            }
            if (list.isEmpty()) {
                checkCollection(timeout, list, servicesPriority2, forceCheck)
            }
        }
        return list
    }

    private fun notifyChanged() {
        try {
            // Emits a copy so subscribers never see later mutations of the cache; errors from
            // onNext are logged, not rethrown.
            observable.onNext(synchronized(serviceList) { ArrayList(serviceList) })
        } catch (e: Throwable) {
            Timber.e(e)
        }
    }

    /**
     * Unlike addOnlineService, a null service triggers no check.
     */
    private fun removeService(service: Service?) {
        service?.let {
            val removed = synchronized(serviceList) { serviceList.let {
                if (it.remove(service)) {
                    return@synchronized true
                }
                return@let false
            } }
            if (removed) {
                notifyChanged()
            }
            start()
        }
    }

    private fun start(forceCheck: Boolean = false) {
        // Without a ServiceLocator instance nothing is queued, so the cache stays unchanged.
        if (ServiceLocator.getInstance() == null) {
            return
        }
        executor.execute(object : ThreadPool.TagedRunnable("ServiceReachable") {
            private fun checkDraviNo(force: Boolean) {
                // The time is recorded before probing, so a slow or failing probe still counts
                // toward the five-minute throttle.
                if (force.not() && Math.abs(System.currentTimeMillis() - draviNoServiceOnlineTime) <= LAST_CHECK) {
                    return
                }
                draviNoServiceOnlineTime = System.currentTimeMillis()
                if (NetworkConnectionManager.isNetworkAvailable()) {
                    draviNoServiceOnline = reachabilityService.isServerReachable(
                        null,
                        10000
                    )
                } else {
                    draviNoServiceOnline = false
                }
            }

            override fun run() {
                // Seeding with every service makes the first comparison start from "all
                // reachable", so the first probe result usually differs and is published.
                if (lastTimeChecked == 0L) {
                    synchronized(serviceList) { serviceList.addAll(serviceManager.services) }
                }
                lastTimeChecked = System.currentTimeMillis()
                val oldHash = synchronized(serviceList) { ServiceManager.getHash(serviceList) }
                if (forceCheck) {
                    // Resetting this makes the closing checkDraviNo(false) probe again.
                    draviNoServiceOnlineTime = 0
                }
                val list = getReachableServices(TIMEOUT, forceCheck)
                val newHash = ServiceManager.getHash(list)
                val logger = timber.log.Timber.Forest
                logger.tag("ServiceReachability")
                logger.d("reachable: $list")
                // The cache is replaced and listeners notified only when the two hashes differ.
                if (oldHash != newHash) {
                    synchronized(serviceList) {
                        serviceList.clear()
                        serviceList.addAll(list)
                    }
                    notifyChanged()
                    logger.tag("ServiceReachability")
                    logger.d("reachable notifyChanged")
                    // Probing here updates draviNoServiceOnlineTime, so the checkDraviNo(false)
                    // below is then skipped as recent.
                    checkDraviNo(true)
                }
                // Reachable offline services lacking an online view URL get one fetched and
                // stored; a failure is logged and the loop moves on.
                for (service in list) {
                    if (service.isOffline) {
                        if (TextUtils.isEmpty(service.onlineViewUrl)) {
                            try {
                                service.onlineViewUrl = BaseUrlService.getOnlineViewUrl(service)
                                ServiceDbAdapter.update(service)
                            } catch (e: Throwable) {
                                Timber.e(e)
                            }
                        }
                    }
                }
                checkDraviNo(false)
            }
        })
    }

    fun check() {
        // lastTimeChecked is set when a queued check runs, not when it is queued, so several calls
        // before that can each queue one.
        if (abs(System.currentTimeMillis() - lastTimeChecked) > LAST_CHECK) {
            start()
        }
    }

    fun force() {
        // Clearing this forces a new DraviNo probe, and forceCheck accepts live probe results
        // only.
        draviNoServiceOnlineTime = 0
        start(forceCheck = true)
    }

    fun getPreferredOnlineService(preferredServices: Service?): Service? {
        // An explicit preference always wins, even if it is not reachable.
        if (preferredServices != null) {
            return preferredServices
        }
        val onlineServices: List<Service> = getOnlineServices(true)
        if (isOfflineAvailable()) {
            for (service in onlineServices) {
                if (service.isOffline) {
                    return service
                }
            }
        }
        val primaryService: Service? = serviceManager.primaryService
        val lastService: Service? = serviceManager.lastService
        // Prefers the primary, then the last service, then the first online one; with none online
        // it falls back to primary or last, either of which may be unreachable or null.
        return if (onlineServices.isNotEmpty()) {
            when {
                onlineServices.contains(primaryService) -> primaryService
                onlineServices.contains(lastService) -> lastService
                else -> onlineServices[0]
            }
        } else {
            if (primaryService != null) primaryService else lastService
        }
    }

    fun isOfflineAvailable(): Boolean {
        val iterator = serviceManager.services.iterator()
        while (iterator.hasNext()) {
            val service = iterator.next()
            // Only cached services count as reachable here, so this is false until a check has
            // filled the cache.
            if (service.isOffline && service.isOptOut.not() && isReachable(service)) {
                return true
            }
        }
        return false
    }

    /**
     * True only with network, a non-empty online list, no reachable offline non-opt-out service
     * and a valid primary service.
     */
    fun isOnlineServicesEnabled() =
        NetworkConnectionManager.isNetworkAvailable() && getOnlineServices().isNotEmpty() &&
                isOfflineAvailable().not() && serviceManager.primaryService != null &&
                serviceManager.primaryService?.isValid == true

    fun isReachable(service: Service?): Boolean {
        return synchronized(serviceList) {
            serviceList.isNotEmpty() && serviceList.contains(service)
        }
    }

    fun listen(listener: Listener): Disposable {
        // The lock makes the no-observers test and the subscription one step, so only the first
        // concurrent listener triggers the throttled check.
        synchronized(observable) {
            if (!observable.hasObservers())
                check()
            val observed = observable.observeOn(AndroidSchedulers.mainThread())
            // No error handler of its own is supplied.
            return observed.subscribe(listener, Functions.ON_ERROR_MISSING, Functions.EMPTY_ACTION)
        }
    }

    fun listenWithConsumer(consumer: Consumer<in List<Service>>): Disposable {
        // Same behaviour as listen, for any consumer of the list.
        synchronized(observable) {
            if (!observable.hasObservers())
                check()
            val observed = observable.observeOn(AndroidSchedulers.mainThread())
            return observed.subscribe(consumer, Functions.ON_ERROR_MISSING, Functions.EMPTY_ACTION)
        }
    }

    fun draviNoOnline(): Boolean {
        if (NetworkConnectionManager.isNetworkAvailable().not()) {
            return false
        }
        // Only the first online service decides: the result is true unless that service is
        // offline.
        for (service in getOnlineServices()) {
            return service?.isOffline != true
        }
        // With no online services, this uses the primary's reachability, or the last DraviNo
        // probe if no services exist.
        return if (serviceManager.services.isNotEmpty()) {
            isReachable(serviceManager.primaryService)
        } else draviNoServiceOnline
    }

    fun shutdown() {
        // Stops reacting to network changes and bus events, then shuts the executor down.
        networkReceiver.dispose()
        serviceAddedDisposable.dispose()
        serviceRemovedDisposable.dispose()
        executor.shutdown()
    }

    /**
     * Mutates and returns the given list, adding the primary if missing. Stable sort puts
     * non-online services before online ones; an online primary then moves to the front. For
     * example, [A online, B not, P online] becomes [B, A, P], then [P, B, A].
     */
    fun sortServices(list: MutableList<Service>, primaryService: Service?): MutableList<Service> {
        val services = getOnlineServices()
        primaryService?.let {
            if (!list.contains(primaryService)) {
                list.add(primaryService)
            }
        }
        list.sortWith(Comparator { lhs: Service?, rhs: Service? ->
            val lhsIsOnline = services.contains(lhs)
            val rhsIsOnline = services.contains(rhs)
            if (lhsIsOnline == rhsIsOnline) {
                return@Comparator 0
            }
            if (lhsIsOnline) 1 else -1
        })
        primaryService?.let {
            if (services.contains(primaryService)) {
                list.remove(primaryService)
                list.add(0, primaryService)
            }
        }

        return list
    }

    companion object {
        /**
         * 300000 ms. This is the throttle for checks, DraviNo probes and recent reachableTime.
         */
        private const val LAST_CHECK: Long = (5 * 60 * 1000).toLong() // 5 Minutes
        private const val CHECK_INTERVAL: Long = (5 * 60 * 1000).toLong() // 5 Minutes
        /**
         * Per-group probe timeout, compared with the 10000 used for the DraviNo probe.
         */
        private const val TIMEOUT = 3000
    }
}
