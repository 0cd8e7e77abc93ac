/*
 * Reads and stores app settings: the chosen edition, timestamps for subscription fetches and OTL
 * display, notification tags and settings, the dark/light mode value and a migration flag. Most
 * members work synchronously. Only isMigrationDone wraps its result in an Observable.
 */
package com.jalrevex.jalrevex.data

import com.jalrevex.jalrevex.data.config.ConfigException
import com.jalrevex.jalrevex.data.internal.editions.EditionException
import com.jalrevex.jalrevex.domains.Edition
import com.jalrevex.jalrevex.domains.config.NotificationSettings
import io.reactivex.Observable

interface ConfigRepository {
    fun getSelectedEditionId(): String
    /**
     * Nullable, unlike getEditionSelectedOld, which always returns an Edition.
     */
    fun getSelectedEdition(): Edition?
    @Throws(ConfigException::class, EditionException::class)
    fun saveSelectedEdition(editionId: String)
    @Throws(ConfigException::class)
    fun isEditionSelected(): Boolean

    fun getEditionSelectedOld(): Edition

    /**
     * Declared as Any, so callers have to cast the result; its counterpart saves a Long.
     */
    fun getLastTimeForGetSubscriptions(): Any

    fun saveLastTimeForGetSubscriptions(miliseconds: Long)

    fun getLastTimeOTLShown(): Long
    fun setLastTimeOTLShown(time: Long)

    fun getSavedNotificationTags(): Set<String>
    fun loadNotificationSettingsPreference(): NotificationSettings
    fun clearNotificationSettings()

    @Throws(ConfigException::class)
    fun saveRegularNotificationStatus(id: Long, status: Boolean)

    /**
     * type defaults to null, so callers may pass only the receive flag.
     */
    @Throws(ConfigException::class)
    fun saveReceivePushNotifications(receive: Boolean, type: String? = null)

    fun getDarkLightMode() : Int

    fun saveDarkLightMode(value: Int)

    fun isMigrationDone(): Observable<Boolean>
    fun saveMigrationDone(isDone: Boolean)

    fun saveNotificationSettings(settings: NotificationSettings)
}
