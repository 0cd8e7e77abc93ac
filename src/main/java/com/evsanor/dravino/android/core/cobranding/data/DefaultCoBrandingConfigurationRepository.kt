/*
 * Keeps co-branding configuration and notification titles in memory and falls back to the remote
 * data source when nothing is cached. Each getter returns a one-element flow of the cached value
 * if there is one. Otherwise it maps the remote result to an entity and stores each success as it
 * passes through the flow. Storing happens only when the returned flow is collected, not when the
 * getter is called. A hotzone observer, registered at construction, clears both caches when the
 * pair's second value is true.
 */
package com.evsanor.dravino.android.core.cobranding.data

import android.util.Pair

import com.evsanor.dravino.android.core.cobranding.data.datasource.CoBrandingConfigurationRemoteDataSource
import com.evsanor.dravino.android.core.cobranding.domain.model.CoBrandingConfigurationEntity
import com.evsanor.dravino.android.core.cobranding.domain.model.NotificationTitlesEntity
import com.evsanor.dravino.android.core.hotzone.HotzoneController
import com.evsanor.dravino.android.utils.extensions.mapResult

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.onEach

class DefaultCoBrandingConfigurationRepository(
    hotzoneController: HotzoneController,
    private val coBrandingConfigurationRemote: CoBrandingConfigurationRemoteDataSource
) : CoBrandingConfigurationRepository {

    private var coBrandingConfigurationEntity: CoBrandingConfigurationEntity? = null
    private var notificationTitlesEntity: NotificationTitlesEntity? = null

    init {
        hotzoneController.registerObserver { onHotzoneChanged(it as Pair<String, Boolean>) }
    }

    private fun onHotzoneChanged(hotzone: Pair<String, Boolean>) {
        // A false second value leaves both caches in place; the first value of the pair is not
        // read.
        val clearCache = hotzone.second!!
        if (clearCache) {
            clearCache()
        }
    }

    /**
     * Both fields are cleared together, so the next call to either getter goes to the remote
     * source.
     */
    private fun clearCache() {
        coBrandingConfigurationEntity = null
        notificationTitlesEntity = null
    }

    /**
     * A failed remote result is passed on without being cached, so the next call asks the remote
     * source again.
     */
    override suspend fun getCoBrandingConfiguration(): Flow<Result<CoBrandingConfigurationEntity>> {
        // Serve the cached entity without asking the remote source
        coBrandingConfigurationEntity
            ?.let { config -> return flowOf(Result.success(config)) }

        // Cache every successfully mapped entity
        return coBrandingConfigurationRemote.getCoBrandingConfiguration()
            .mapResult { config -> config.toEntity() }
            .onEach { result: Result<CoBrandingConfigurationEntity> ->
                result.getOrNull()?.let { config -> coBrandingConfigurationEntity = config }
            }
    }

    /**
     * Follows the same caching rule as the configuration getter but keeps its value in its own
     * field.
     */
    override suspend fun getNotificationTitles(): Flow<Result<NotificationTitlesEntity>> {
        // Serve the cached entity without asking the remote source
        notificationTitlesEntity
            ?.let { config -> return flowOf(Result.success(config)) }

        // Cache every successfully mapped entity
        return coBrandingConfigurationRemote.getNotificationTitles()
            .mapResult { config -> config.toEntity() }
            .onEach { result: Result<NotificationTitlesEntity> ->
                result.getOrNull()?.let { config -> notificationTitlesEntity = config }
            }
    }
}
