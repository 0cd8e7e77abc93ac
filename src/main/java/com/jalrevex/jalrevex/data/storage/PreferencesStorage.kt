/*
 * Implements ConfigStorage by mapping each setting to a string key and delegating to SessionData,
 * which caches values in memory and writes them through to preferences. Getters fall back to fixed
 * defaults when nothing is stored, so only the edition, the selected edition id and the per-id
 * notification status can come back null. Several keys are built at call time by appending an
 * edition, a type, a tag or a formatted id, so each read must build its key exactly as the
 * matching save does. The subscription timestamp is the one value kept out of preferences.
 */
package com.jalrevex.jalrevex.data.storage

import com.jalrevex.jalrevex.domains.Edition
import com.jalrevex.jalrevex.domains.articles.AdsArticlesRules
import com.jalrevex.jalrevex.domains.config.NotificationSettings

class PreferencesStorage(private val sessionData: SessionData) : ConfigStorage {
    /**
     * Every key is prefixed with this class's simple name; changing a prefix or suffix leaves
     * values stored under the old key unreachable.
     */
    companion object {
        private val KEY_RECEIVE_PUSH_NOTIFICATIONS_PREFERENCE =
            PreferencesStorage::class.java.simpleName + "key_receive_push_notifications_preference"
        private val KEY_SELECTED_EDITION_PREFERENCE =
            PreferencesStorage::class.java.simpleName + "key_selected_edition_preference"
        /**
         * The %d placeholder is filled with a notification id, so id 42 gives a key ending in
         * _v2_42.
         */
        private val KEY_NOTIFICATION_TAG_STATUS_PREFERENCE =
            PreferencesStorage::class.java.simpleName + "key_notification_tag_status_preference_v2_%d"
        private val KEY_IS_MIGRATED_FROM_URBAN_PREFERENCE =
            PreferencesStorage::class.java.simpleName + "key_is_migrated_from_urban_preference"
        private val KEY_NOTIFICATIONS_SETTINGS_PREFERENCE =
            PreferencesStorage::class.java.simpleName + "key_notifications_settings_preference_v2"
        private val KEY_ADS_ARTICLE_RULES_PREFERENCE =
            PreferencesStorage::class.java.simpleName + "key_ads_article_rules_preference"
        private val KEY_TAG_ADS_ARTICLE_RULES_PREFERENCE =
            PreferencesStorage::class.java.simpleName + "key_tag_ads_article_rules_preference"
        private val KEY_FIRST_TIME_NOTIFICATIONS =
            PreferencesStorage::class.java.simpleName + "key_fist_time_notifications"
        private val KEY_SELECTED_EDITION_ID_PREFERENCE =
            PreferencesStorage::class.java.simpleName + "key_selected_edition_id_preference"
        private val KEY_FIRST_NEWS_WITHOUT_LOGIN =
            PreferencesStorage::class.java.simpleName + "key_first_news_without_login_id_preference"
        private val KEY_LAST_TIME_FOR_GET_SUBSCRIPTIONS =
            PreferencesStorage::class.java.simpleName + "key_last_time_for_get_subscriptions"
        private val KEY_LAST_TIME_OTL_SHOWN =
            PreferencesStorage::class.java.simpleName + "key_last_time_for_otl_last_shown"
        /**
         * Used as a prefix: the dialog tag is appended on each call, giving one counter per tag.
         */
        private val KEY_DIALOG_EVENTS =
            PreferencesStorage::class.java.simpleName + "key_dialog_events_"
        private val KEY_COLOR_MODE_SETTING =
            PreferencesStorage::class.java.simpleName + "key_color_mode_setting_"

    }


    /**
     * Stores the string "false", not a Boolean, because firstAccessToNewsWithoutLogin compares the
     * stored string.
     */
    private fun setFirstAccessToNewsWithoutLogin() {
        sessionData.setDataPersist(KEY_FIRST_NEWS_WITHOUT_LOGIN, "false")
    }


    /**
     * Removes both the cached and the persisted entry for that edition, so the next
     * getNotificationsSettingsPreference call returns the default settings.
     */
    override fun clearNotificationSettings(edition: String) {
        sessionData.clearData(KEY_NOTIFICATIONS_SETTINGS_PREFERENCE + edition)
    }

    override fun firstAccessToNewsWithoutLogin(): Boolean {
        // A missing key reads as null, which is not "false", so the first call returns true and
        // writes "false"; every later call then returns false.
        val status = sessionData.getString(KEY_FIRST_NEWS_WITHOUT_LOGIN) != "false"
        if (status) setFirstAccessToNewsWithoutLogin()
        return status
    }

    override fun firstTimeLoadNotifications(): Boolean {
        // Any stored value other than "false", including none at all, counts as the first time.
        return sessionData.getString(KEY_FIRST_TIME_NOTIFICATIONS) != "false"
    }

    override fun getAdsRulesPreference(): AdsArticlesRules {
        return sessionData.getData(
            KEY_ADS_ARTICLE_RULES_PREFERENCE,
            AdsArticlesRules::class.java,
        ) ?: AdsArticlesRules(0, 0, 0)
    }

    override fun getDarkLightMode(): Int {
        return sessionData.getInt(KEY_COLOR_MODE_SETTING) ?: 0
    }
    override fun getEditionPreference(): Edition? {
        return sessionData.getData(
            KEY_SELECTED_EDITION_PREFERENCE,
            Edition::class.java,
        )
    }

    override fun getEventsForDialog(tag: String): Int {
        // For example, tag "rate" uses KEY_DIALOG_EVENTS + "rate"; a tag that was never set reads
        // as 0.
        return sessionData.getInt(KEY_DIALOG_EVENTS + tag) ?: 0
    }

    override fun getLastTimeForGetSubscriptions(): Any? {
        return sessionData.getLastTimeForGetSubscriptions(KEY_LAST_TIME_FOR_GET_SUBSCRIPTIONS)
    }

    override fun getLastTimeOTLShown(): Long {
        return sessionData.getLong(KEY_LAST_TIME_OTL_SHOWN) ?: 0L
    }

    override fun getMigratedFromUrban(): Boolean {
        return sessionData.getBoolean(KEY_IS_MIGRATED_FROM_URBAN_PREFERENCE) ?: false
    }

    /**
     * An empty edition reads the base key, while edition "es" reads the key with "es" appended.
     * With nothing stored, it returns settings built from true and two empty sets.
     */
    override fun getNotificationsSettingsPreference(edition: String): NotificationSettings {
        return sessionData.getData(
            KEY_NOTIFICATIONS_SETTINGS_PREFERENCE + edition,
            NotificationSettings::class.java,
        ) ?: NotificationSettings(true, LinkedHashSet(), LinkedHashSet())
    }

    /**
     * A type adds an underscore suffix, so type "news" reads the key plus "_news" and null reads
     * the bare key; entries never saved default to true.
     */
    override fun getReceiveNotificationsPreference(type: String?): Boolean {
        return sessionData.getBoolean(
            KEY_RECEIVE_PUSH_NOTIFICATIONS_PREFERENCE + (type?.let { "_$it" } ?: ""),
        ) ?: true
    }

    override fun getRegularNotificationPreference(id: Long?): Boolean? {
        // A null id skips the lookup and yields null; so does an id with nothing stored.
        return id?.let {
            sessionData.getBoolean(
                java.lang.String.format(KEY_NOTIFICATION_TAG_STATUS_PREFERENCE, id)
            )
        }
    }

    override fun getSelectedEditionPreference(): String? {
        return sessionData.getData(
            KEY_SELECTED_EDITION_ID_PREFERENCE,
            String::class.java,
        )
    }

    /**
     * The defaults differ from getAdsRulesPreference: (3, 3, 4) here versus (0, 0, 0) there.
     */
    override fun getTagAdsRulesPreference(): AdsArticlesRules {
        return sessionData.getData(
            KEY_TAG_ADS_ARTICLE_RULES_PREFERENCE,
            AdsArticlesRules::class.java,
        ) ?: AdsArticlesRules(3, 3, 4)
    }

    override fun saveAdsRules(settings: AdsArticlesRules) {
        sessionData.setDataPersist(KEY_ADS_ARTICLE_RULES_PREFERENCE, settings)
    }

    override fun saveDarkLightMode(value: Int) {
        sessionData.setDataPersist(KEY_COLOR_MODE_SETTING, value)
    }
    override fun saveLastTimeForGetSubscriptions(miliseconds: Long) {
        // Kept in memory only, so the value lasts only as long as this SessionData instance.
        sessionData.setLastTimeForGetSubscriptions(
            KEY_LAST_TIME_FOR_GET_SUBSCRIPTIONS,
            miliseconds
        )
    }

    override fun saveMigratedFromUrban(status: Boolean) {
        sessionData.setDataPersist(KEY_IS_MIGRATED_FROM_URBAN_PREFERENCE, status)
    }

    override fun saveNotificationSettings(settings: NotificationSettings, edition: String) {
        sessionData.setDataPersist(KEY_NOTIFICATIONS_SETTINGS_PREFERENCE + edition, settings)
    }

    override fun saveReceivePushNotificationsPreference(receive: Boolean, type: String?) {
        // The key must be built as in getReceiveNotificationsPreference so that both methods share
        // one entry.
        sessionData.setDataPersist(
            KEY_RECEIVE_PUSH_NOTIFICATIONS_PREFERENCE + (type?.let { "_$it" } ?: ""),
            receive,
        )
    }

    override fun saveRegularNotificationPreference(id: Long?, status: Boolean?) {
        // Uses the same format as getRegularNotificationPreference; a null status removes the
        // cached value before the preferences write.
        sessionData.setDataPersist(
            String.format(KEY_NOTIFICATION_TAG_STATUS_PREFERENCE, id),
            status,
        )
    }

    override fun saveSelectedEditionPreference(editionId: String) {
        sessionData.setDataPersist(KEY_SELECTED_EDITION_ID_PREFERENCE, editionId)
    }

    override fun saveTagAdsRules(settings: AdsArticlesRules) {
        sessionData.setDataPersist(KEY_TAG_ADS_ARTICLE_RULES_PREFERENCE, settings)
    }

    override fun setEventsForDialog(tag: String, count: Int) {
        sessionData.setDataPersist(KEY_DIALOG_EVENTS + tag, count)
    }

    override fun setFirstTimeLoadNotifications(status: Boolean) {
        // Stored as a string because firstTimeLoadNotifications compares against "false"; status
        // true stores "true".
        sessionData.setDataPersist(KEY_FIRST_TIME_NOTIFICATIONS, status.toString())
    }
    override fun setLastTimeOTLShown(time: Long) {
        sessionData.setDataPersist(KEY_LAST_TIME_OTL_SHOWN, time)
    }
}
