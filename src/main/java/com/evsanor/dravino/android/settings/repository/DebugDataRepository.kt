/*
 * Applies debug-only settings: it toggles debug and e-ink mode in UserSettings, lists and selects
 * the backend server, and resets device activation. Enabling debug mode and changing the server
 * both run the same chain. That chain points HttpRequestHelper at the chosen server, restarts
 * resource URL downloads, clears the request cache, deauthorizes and reauthorizes the primary
 * service, then reloads every service's catalog. Disabling debug mode only restores the production
 * server.
 */
package com.evsanor.dravino.android.settings.repository

import com.evsanor.dravino.android.core.ServiceManager
import com.evsanor.dravino.android.core.auth.DeviceAuthorizationManager
import com.evsanor.dravino.android.core.catalog.CatalogManager
import com.evsanor.dravino.android.core.configuration.UserSettings
import com.evsanor.dravino.android.core.logger.AndroidLogcatTree
import com.evsanor.dravino.android.core.net.HttpRequestHelper
import com.evsanor.dravino.android.core.net.PRRequestCache
import com.evsanor.dravino.android.core.resources.ResourceUrlDownloader
import com.evsanor.dravino.android.network.requesthelper.ServiceMapper

import timber.log.Timber

class DebugDataRepository(private val userSettings: UserSettings, private val serviceMapper: ServiceMapper, private val resourceUrlDownloader: ResourceUrlDownloader, private val deviceAuthorizationManager: DeviceAuthorizationManager, private val serviceManager: ServiceManager) : DebugRepository {

    override suspend fun enableDebugMode(enable: Boolean) {
        val debugModeEnabled = enable

        // The flag is stored before any server work, so it is already saved if a later step
        // throws.
        userSettings.isDebugMode = enable

        if (debugModeEnabled) {
            // The logcat tree is planted only when none exists, so repeated toggling does not
            // duplicate log output.
            if (Timber.forest().none { it is AndroidLogcatTree }) {
                Timber.plant(AndroidLogcatTree(false))
            }
            HttpRequestHelper.setCurrentServer(userSettings.debugServerName)
            resourceUrlDownloader.resetAll()
            resourceUrlDownloader.downloadAsync()
            PRRequestCache.clearCache()
            // Deauthorize runs before authorize, so activation is redone after the server switch.
            deviceAuthorizationManager.deauthorize(serviceManager.primaryService, false)
            deviceAuthorizationManager.authorize()
            serviceManager.services.forEach {
                CatalogManager.get(it, true)
            }
        } else {
            HttpRequestHelper.restoreProductiveServer()
        }

    }

    override fun enabledEinkMode(enable: Boolean) {
        userSettings.isEinkMode = enable
    }

    override fun getAvailableServicesList(): List<String> {
        return HttpRequestHelper.getServiceList().toList()
    }

    override fun getCurrentService(): String = userSettings.debugServerName

    override fun getCurrentServicePosition(): Int {
        // Returns -1 when the stored server name is not in the current list.
        return HttpRequestHelper.getServiceList().indexOf(userSettings.debugServerName)
    }

    override suspend fun resetActivation() {
        deviceAuthorizationManager.deauthorize(serviceManager.primaryService, false)
        deviceAuthorizationManager.authorize()
    }

    override suspend fun updateCurrentService(serviceName: String) {
        // Persisting the name first means a later enableDebugMode(true) switches to this same
        // server.
        userSettings.debugServerName = serviceName
        HttpRequestHelper.setCurrentServer(serviceName)
        // The mapper's key and its current service are both set to the new name.
        with(serviceMapper) {
            serviceKey = serviceName
            setCurrentService(serviceName)
        }
        resourceUrlDownloader.resetAll()
        resourceUrlDownloader.downloadAsync()

        PRRequestCache.clearCache()
        deviceAuthorizationManager.deauthorize(serviceManager.primaryService, false)
        deviceAuthorizationManager.authorize()
        serviceManager.services.forEach {
            CatalogManager.get(it, true)
        }
    }

}
