/*
 * Keeps an in-memory map of services keyed by name, loaded once in the constructor from database
 * rows plus per-service flags in the "services" shared preferences, and answers which service is
 * primary, online-primary, preferred or authorized. The put and remove methods change that map,
 * refresh servicesAsString and then post ServiceAdded or ServiceRemoved on RxBus. The remove
 * method also deletes the stored preferences, database row, auto-delivery records and subscription
 * cache for the service. The service removed last is kept in latestRemovedService and handed to
 * the next ServiceAdded event, then reset, so a remove followed by a put reports both services
 * together.
 */
package com.evsanor.dravino.android.core

import android.content.Context
import android.text.TextUtils

import com.evsanor.dravino.android.core.autodelivery.repository.AutoDeliverySubscriptionRepository
import com.evsanor.dravino.android.core.configuration.AppConfiguration
import com.evsanor.dravino.android.core.configuration.GeneralInfo
import com.evsanor.dravino.android.core.events.ServiceAdded
import com.evsanor.dravino.android.core.events.ServiceRemoved
import com.evsanor.dravino.android.core.net.AccountManagmentService
import com.evsanor.dravino.android.core.net.SubscriptionService
import com.evsanor.dravino.android.core.net.datasource.cache.SubscriptionsCacheDataSource
import com.evsanor.dravino.android.core.trx.ServiceDbAdapter
import com.evsanor.dravino.android.di.ServiceLocator
import com.evsanor.dravino.android.rx.RxBus
import com.evsanor.dravino.android.utils.extensions.subscribeEmpty
import com.evsanor.dravino.android.view.model.UserInfo

import timber.log.Timber

import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit

class ServiceManager {

    val context: Context
    /**
     * Keyed by service name, so a second service with the same name replaces the first in both
     * loadFromDb and put.
     */
    private val servicesMap: HashMap<String, Service> = hashMapOf()
    private val generalInfo: GeneralInfo
    private val appConfiguration: AppConfiguration
    private val subscriptionsCacheDataSource: SubscriptionsCacheDataSource

    /**
     * Set by remove; read and reset to null by the next put.
     */
    private var latestRemovedService: Service? = null

    /**
     * Names joined with the default ", " separator, for example "alpha, beta"; recomputed by
     * updateServicesAsString after every change to the map.
     */
    var servicesAsString: String = ""
        private set

    /**
     * Returns a new list on each read, so iterating it is not affected by later put or remove
     * calls.
     */
    val services: List<Service>
        get() = ArrayList(servicesMap.values)
    val servicesCount: Int
        get() = servicesMap.size

    val primaryService: Service?
        get() = when {
            servicesCount == 0 -> null
            // In smart edition this is the first value in HashMap iteration order, not necessarily
            // the first row loaded.
            appConfiguration.appMode.isSmartEdition -> servicesMap.values.first()
            else -> services.firstOrNull { !it.isOptOut && it.isOffline }
                    ?: getByName(generalInfo.serviceName)
        }

    /**
     * Unlike primaryService, this skips the offline, non-opted-out candidate and goes straight to
     * the configured service name.
     */
    val primaryOnlineService: Service?
        get() = when {
            servicesCount == 0 -> null
            appConfiguration.appMode.isSmartEdition -> servicesMap.values.first()
            else -> getByName(generalInfo.serviceName)
        }

    /**
     * Picks the service with the largest id, for example ids 3, 7 and 5 give 7; returns null when
     * the map is empty.
     */
    val lastService: Service?
        get() {
            var lastService: Service? = null
            for (s in services) {
                if (lastService == null || s.id > lastService.id) {
                    lastService = s
                }
            }
            return lastService
        }

    val preferredService: Service?
        get() {
            val service = services.firstOrNull { !it.isOptOut && it.isOffline }
            // The offline service is chosen only when reachability reports offline access as
            // available; otherwise primaryService decides.
            return if (ServiceLocator.getInstance().serviceReachability.isOfflineAvailable() && service != null) {
                service
            } else {
                primaryService
            }
        }

    /**
     * Looks only at the primary service, while isAuthorized accepts any online registered service.
     */
    val isPrimaryAuthorized: Boolean
        get() {
            val service = primaryService ?: return false
            return service.isRegisteredUser && !service.isOffline
        }

    val isAuthorized: Boolean
        get() {
            var hasOnlineRegisteredService = false
            for (service in services) {
                if (service.isRegisteredUser && !service.isOffline) {
                    hasOnlineRegisteredService = true
                    break
                }
            }
            return hasOnlineRegisteredService
        }

    constructor(context: Context,
                db: DatabaseHelper,
                generalInfo: GeneralInfo,
                appConfiguration: AppConfiguration,
                subscriptionsCacheDataSource: SubscriptionsCacheDataSource) {
        this.context = context
        this.generalInfo = generalInfo
        this.appConfiguration = appConfiguration
        this.subscriptionsCacheDataSource = subscriptionsCacheDataSource
        // Must run after the fields above are set, because loadFromDb reads appConfiguration to
        // decide isPrimary.
        loadFromDb(context, db, generalInfo)
        updateServicesAsString()
    }

    private fun loadFromDb(context: Context, db: DatabaseHelper, gi: GeneralInfo) {
        // The use block closes the cursor; a null cursor leaves the map empty.
        ServiceDbAdapter.getServices(db.database).use { cursor ->
            if (cursor == null) return@use
            // Column indices are looked up once, before the row loop.
            val codeColumnIndex = cursor.getColumnIndex("id")
            val nameColumnIndex = cursor.getColumnIndex("name")
            val displayNameColumnIndex = cursor.getColumnIndex("display_name")
            val titleColumnIndex = cursor.getColumnIndex("client_name")
            val urlColumnIndex = cursor.getColumnIndex("url")
            val applicationUrlColumnIndex = cursor.getColumnIndex("application_url")
            val nicknameColumnIndex = cursor.getColumnIndex("user_name")
            val activationNumberColumnIndex = cursor.getColumnIndex("activation_number")
            val activationTypeColumnIndex = cursor.getColumnIndex("activation_type")
            val activationIdColumnIndex = cursor.getColumnIndex("activation_id")
            val onlineViewUrlColumnIndex = cursor.getColumnIndex("online_view_url")
            val logonNameColumnIndex = cursor.getColumnIndex("logon_name")
            val fullNameColumnIndex = cursor.getColumnIndex("full_name")
            val profilePhotoUrlColumnIndex = cursor.getColumnIndex("photo_url")
            val accountNumberColumnIndex = cursor.getColumnIndex("account_number")
            val userInfoColumnIndex = cursor.getColumnIndex("user_info")

            while (cursor.moveToNext()) {
                val service = Service()
                service.id = cursor.getLong(codeColumnIndex)
                service.name = cursor.getString(nameColumnIndex)
                service.displayName = cursor.getString(displayNameColumnIndex)
                service.clientName = cursor.getString(titleColumnIndex)
                service.url = cursor.getString(urlColumnIndex)
                service.applicationUrl = cursor.getString(applicationUrlColumnIndex)
                service.userName = cursor.getString(nicknameColumnIndex)
                service.activationNumber = cursor.getString(activationNumberColumnIndex)
                // Stored value 1 means RegisteredUser; any other value, including 0, means
                // DeviceAccount.
                service.activationType = when (cursor.getInt(activationTypeColumnIndex)) {
                    1 -> Service.ActivationTypes.RegisteredUser
                    else -> Service.ActivationTypes.DeviceAccount
                }
                service.activationId = cursor.getString(activationIdColumnIndex)
                service.onlineViewUrl = cursor.getString(onlineViewUrlColumnIndex)
                // These three values live in shared preferences under the service name plus a
                // suffix, defaulting to null or false; remove deletes the same keys.
                service.serverUrl = context.getSharedPreferences("services", Context.MODE_PRIVATE).getString(service.name + "_url", null)
                service.isOptOut = context.getSharedPreferences("services", Context.MODE_PRIVATE).getBoolean(service.name + "_optout", false)
                service.isOffline = context.getSharedPreferences("services", Context.MODE_PRIVATE).getBoolean(service.name + "_offline", false)
                service.logonName = cursor.getString(logonNameColumnIndex)
                service.userFullName = cursor.getString(fullNameColumnIndex)
                service.userInfo = UserInfo(cursor.getString(userInfoColumnIndex))
                service.profilePhotoUrl = cursor.getString(profilePhotoUrlColumnIndex)
                // If the account number cannot be read as a long, the error is logged and -1 is
                // stored instead.
                try {
                    service.accountNumber = cursor.getLong(accountNumberColumnIndex)
                } catch (ex: Exception) {
                    Timber.e(ex)
                    service.accountNumber = -1L
                }
                // Smart edition marks every loaded service primary; otherwise only the one whose
                // name matches generalInfo.serviceName, ignoring case.
                service.isPrimary = when {
                    appConfiguration.appMode.isSmartEdition -> true
                    else -> gi.serviceName.equals(service.name, ignoreCase = true)
                }

                servicesMap[service.name] = service
            }
        }
    }

    private fun updateServicesAsString() {
        servicesAsString = services.joinToString { it.name }
    }

    fun clear() {
        servicesMap.clear()
        updateServicesAsString()
    }

    /**
     * Blocks the calling thread for up to 60 seconds while the current profile is fetched; errors
     * are turned into completion, so failure also releases the latch.
     */
    fun put(service: Service) {
        servicesMap[service.name] = service
        updateServicesAsString()

        // Wait up to a minute for the current profile to be loaded
        val latch = CountDownLatch(1)
        AccountManagmentService.getCurrentProfile(service)
                .ignoreElement()
                .onErrorComplete()
                .subscribe { latch.countDown() }

        try {
            // A timeout or an interruption does not stop the method; it carries on with the
            // subscription steps.
            latch.await(60L, TimeUnit.SECONDS)
        } catch (e: InterruptedException) {
            Timber.e(e)
        }

        // Started without waiting for or handling its result.
        SubscriptionService.getSubscriptionStatusAsync(service)
                .subscribeEmpty()

        subscriptionsCacheDataSource.invalidateCache(service)

        // The event carries the service removed just before, or null if none was removed since the
        // last put.
        RxBus.getDefault().postEvent(ServiceAdded(service, latestRemovedService))
        latestRemovedService = null
    }

    /**
     * Preference keys are cleared even when the name is unknown; database, repository, cache and
     * the event are handled only when the service was in the map.
     */
    fun remove(name: String, notify: Boolean) {
        val service = servicesMap[name]
        servicesMap.remove(name)
        updateServicesAsString()

        context.getSharedPreferences("services", Context.MODE_PRIVATE).edit()
                .remove(name + "_url")
                .remove(name + "_optout")
                .remove(name + "_offline")
                .apply()

        if (service != null) {
            ServiceDbAdapter.delete(service)

            AutoDeliverySubscriptionRepository.deleteByService(service)
            subscriptionsCacheDataSource.invalidateCache(service)
            latestRemovedService = service

            RxBus.getDefault().postEvent(ServiceRemoved(service, notify))
        }
    }

    /**
     * Linear search by id; a null id returns null without searching.
     */
    fun getById(id: Long?): Service? {
        if (id == null) {
            return null
        }
        return servicesMap.values.firstOrNull { id == it.id }
    }

    /**
     * Matches against serverUrl from shared preferences, not the url column; an empty url returns
     * null.
     */
    fun getByUrl(url: String): Service? =
            if (TextUtils.isEmpty(url)) {
                null
            } else servicesMap.values.firstOrNull { url == it.serverUrl }

    /**
     * Exact map lookup, so the name must match case exactly.
     */
    fun getByName(name: String?): Service? = servicesMap[name]

    fun getByNameOrDefault(name: String?): Service? = getByName(name) ?: primaryService

    /**
     * Compares sizes, then the sum of ids, so order is ignored: ids [1, 4] and [4, 1] both give 5.
     */
    fun equalServices(services: List<Service>?): Boolean {
        return if (services == null) {
            false
        } else if (services.size != this.services.size) {
            false
        } else getHash(services) == getHash(this.services)
    }

    fun getOfflineServices(): List<Service> = services.filter { it.isOffline }

    companion object {

        @JvmStatic
        fun getHash(list: List<Service>): Long {
            var hash: Long = 0
            for (service in list) {
                hash += service.id
            }
            return hash
        }
    }
}
