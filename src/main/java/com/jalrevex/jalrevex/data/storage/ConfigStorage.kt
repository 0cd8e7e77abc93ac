/*
 * Declares the stored app settings as paired reads and saves for notification options, ads rules,
 * edition choice, color mode, dialog counters and timestamps. In PreferencesStorage, an edition or
 * type argument selects its own stored entry, and an empty or null one selects the shared entry.
 */
package com.jalrevex.jalrevex.data.storage

import com.jalrevex.jalrevex.domains.Edition
import com.jalrevex.jalrevex.domains.articles.AdsArticlesRules
import com.jalrevex.jalrevex.domains.config.NotificationSettings

interface ConfigStorage {

    fun clearNotificationSettings(edition: String = "")

    /**
     * Not a pure read: PreferencesStorage returns true once, records that, and returns false on
     * every later call.
     */
    fun firstAccessToNewsWithoutLogin(): Boolean

    fun firstTimeLoadNotifications(): Boolean

    fun getAdsRulesPreference(): AdsArticlesRules

    fun getDarkLightMode(): Int

    fun getEditionPreference(): Edition?

    fun getEventsForDialog(tag: String): Int

    /**
     * Returns Any? because the value lives only in SessionData's memory; it is null until
     * saveLastTimeForGetSubscriptions has run on the same SessionData instance.
     */
    fun getLastTimeForGetSubscriptions(): Any?

    fun getLastTimeOTLShown(): Long

    fun getMigratedFromUrban(): Boolean

    fun getNotificationsSettingsPreference(edition: String = ""): NotificationSettings

    fun getReceiveNotificationsPreference(type: String? = null): Boolean

    fun getRegularNotificationPreference(id: Long?): Boolean?

    fun getSelectedEditionPreference(): String?

    fun getTagAdsRulesPreference(): AdsArticlesRules

    fun saveAdsRules(settings: AdsArticlesRules)

    fun saveDarkLightMode(value: Int)

    fun saveLastTimeForGetSubscriptions(miliseconds: Long)

    fun saveMigratedFromUrban(status: Boolean)

    fun saveNotificationSettings(settings: NotificationSettings, edition: String = "")

    fun saveReceivePushNotificationsPreference(receive: Boolean, type: String? = null)

    fun saveRegularNotificationPreference(id: Long?, status: Boolean?)

    fun saveSelectedEditionPreference(editionId: String)

    fun saveTagAdsRules(settings: AdsArticlesRules)

    fun setEventsForDialog(tag: String, count: Int)

    fun setFirstTimeLoadNotifications(status: Boolean)

    fun setLastTimeOTLShown(time: Long)

}
