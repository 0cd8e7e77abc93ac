package com.jalrevex.jalrevex.data.cache

import com.jalrevex.jalrevex.data.dto.news.NewsDetailDTO
import com.jalrevex.jalrevex.data.utils.NetUtils
import com.jalrevex.jalrevex.data.utils.PreferencesUtils
import java.util.Calendar

/**
 * Provides expiration logic for cache layer
 */
class CacheExpiration(private val preferences: PreferencesUtils, private val netUtils: NetUtils) {

    /**
     * Delete saved editions and editions detail from cache
     */
    fun clearEditionsCache(){
        preferences.removePreference(EDITION_INSERT)
        preferences.removePreference(EDITION_DETAIL_INSERT)
    }

    /**
     * Delete saved subscriptions from cache
     */
    fun clearSubscriptionsCache(){
        preferences.removePreference(SUBSCRIPTIONS_INSERT)
    }

    /**
     * Delete all section detail(empty sectionUrl(all of them) or sepecific sectionUrl[1] )
     */
    fun deleteSectionDetail(sectionUrl: String = ""){
        // An empty sectionUrl clears every section timestamp. Filtering on the key prefix
        // (SECTION_DETAIL_INSERT formatted with "") matches all of them.
        if (sectionUrl.isEmpty()) {
            val list = preferences.getSharedPreferences().all
                .filterKeys { it.contains(String.format(SECTION_DETAIL_INSERT, "")) }.keys
            list.forEach {
                preferences.removePreference(it)
            }
        } else {
            preferences.removePreference(String.format(SECTION_DETAIL_INSERT, sectionUrl))
        }
    }

    /**
     * Insert requested comment to cache
     * @param id String - id for comment
     */
    fun insertComment(id: String) {
        val time = Calendar.getInstance().timeInMillis
        preferences.setPreferences(String.format(COMMENT_INSERT, id), time)
    }

    /**
     * Insert requested edition detail to cache
     * @param url edition url
     */
    fun insertEditionDetail(url: String) {
        val time = Calendar.getInstance().timeInMillis
        preferences.setPreferences(String.format(EDITION_DETAIL_INSERT, url), time)
    }

    /**
     * Insert editions to cache
     */
    fun insertEditions() {
        val time = Calendar.getInstance().timeInMillis
        preferences.setPreferences(EDITION_INSERT, time)
    }

    /**
     * Insert New to cache
     * @param newsDetail NewsDetailDTO
     */
    fun insertNew(newsDetail: NewsDetailDTO) {
        val time = Calendar.getInstance().timeInMillis
        preferences.setPreferences(String.format(NEW_INSERT, newsDetail.uri), time)
    }

    /**
     * Insert news list to cache
     * @param news List<NewsDetailDTO>
     */
    fun insertNews(news: List<NewsDetailDTO>) {
        val time = Calendar.getInstance().timeInMillis
        // Every item shares one timestamp, so the whole batch expires together.
        news.forEach {
            preferences.setPreferences(String.format(NEW_INSERT, it.uri), time)
        }
        // Flag read by isAllNews. Nothing in this class sets it back to false.
        preferences.setPreferences(ALL_NEWS_INSERT, true)
    }

    /**
     * Insert section detail to cache
     * @param sectionUrl String
     */
    fun insertSectionDetail(sectionUrl: String) {
        val time = Calendar.getInstance().timeInMillis
        preferences.setPreferences(String.format(SECTION_DETAIL_INSERT, sectionUrl), time)
    }

    /**
     * Insert tag detail to cache
     * @param url String
     */
    fun insertTagDetail(url: String) {
        val time = Calendar.getInstance().timeInMillis
        preferences.setPreferences(String.format(TAG_INSERT, url), time)
    }

    /**
     * Returns if all news from network are cached
     */
    fun isAllNews(): Boolean {
        return preferences.getSharedPreferences().getBoolean(ALL_NEWS_INSERT, false)
    }

    /**
     * Returns if comment needs to be updated or not
     */
    fun isCommentExpired(id: String): Boolean {
        val now = Calendar.getInstance().timeInMillis
        // A missing timestamp reads as 0, so a comment never inserted is always expired.
        return (preferences.getSharedPreferences().getLong(String.format(COMMENT_INSERT, id), 0) + COMMENT_EXPIRATION_TIME < now)
    }

    /**
     * Returns if edition detail needs to be updated or not
     * @param url String
     */
    fun isEditionDetailExpired(url: String): Boolean {
        val now = Calendar.getInstance().timeInMillis
        // A missing key reads as 0, so detail never inserted is expired.
        return (preferences.getSharedPreferences()
            .getLong(String.format(EDITION_DETAIL_INSERT, url),
                0) + EDITION_DETAIL_EXPIRATION_TIME < now)
    }

    /**
     * Returns if edition detail needs to be updated or not when there is connection
     * @param url String
     */
    fun isEditionDetailExpiredWithConnection(url: String): Boolean {
        val now = Calendar.getInstance().timeInMillis
        // Same key as isEditionDetailExpired with a 5-minute window instead of 30 days.
        return (preferences.getSharedPreferences()
            .getLong(String.format(EDITION_DETAIL_INSERT, url),
                0) + EDITION_DETAIL_SHORT_EXPIRATION_TIME < now)
    }

    /**
     * Returns if editions need to be updated or not
     */
    fun isEditionsExpired(): Boolean {
        val now = Calendar.getInstance().timeInMillis
        // A missing key reads as 0, so editions never inserted, or just cleared, are expired.
        return (preferences.getSharedPreferences().getLong(EDITION_INSERT, 0) + EDITION_EXPIRATION_TIME < now)
    }

    /**
     * Returns if entitlements cache needs to be updated or not
     */
    fun isEntitlementCacheExpired(): Boolean {
        val now = Calendar.getInstance().timeInMillis
        // With no stored time the cache counts as expired. When offline it is never expired, so
        // stale entitlements are kept rather than dropped.
        return (preferences.getPreferences(ENTITLEMENT_INSERT, Long::class.java)?.let { lastInsert ->
            netUtils.isConnection && (lastInsert + SUBSCRIPTIONS_EXPIRATION_TIME < now)
        } ?: kotlin.run {
            true
        })
    }

    /**
     * Returns if the news detail with [uri] needs to be updated or not
     */
    fun isNewExpired(uri: String): Boolean {
        val now = Calendar.getInstance().timeInMillis
        // Online, news expires after 1 minute; offline, after 30 days. A uri never inserted is
        // always expired.
        return (preferences.getPreferences(String.format(NEW_INSERT, uri), Long::class.java)?.let { lastInsert ->
            (netUtils.isConnection && (lastInsert + NEWS_EXPIRATION_TIME < now) || (!netUtils.isConnection && (lastInsert + NEWS_NO_CONNECTION_EXPIRATION_TIME < now)))
        } ?: kotlin.run {
            true
        })
    }

    /**
     * Returns if section detail needs to be updated or not
     */
    fun isSectionDetailExpired(sectionUrl: String): Boolean {
        val now = Calendar.getInstance().timeInMillis
        return (preferences.getSharedPreferences().getLong(String.format(SECTION_DETAIL_INSERT, sectionUrl), 0) + SECTION_DETAIL_EXPIRATION_TIME < now)
    }

    /**
     * Returns if subscriptions cache needs to be updated or not
     */
    fun isSubscriptionsCacheExpired(): Boolean {
        val now = Calendar.getInstance().timeInMillis
        // Same rule as entitlements: a missing time means expired, and offline it never expires.
        return (preferences.getPreferences(SUBSCRIPTIONS_INSERT, Long::class.java)?.let { lastInsert ->
            netUtils.isConnection && (lastInsert + SUBSCRIPTIONS_EXPIRATION_TIME < now)
        } ?: kotlin.run {
            true
        })
    }

    /**
     * Returns if tag detail needs to be updated or not
     */
    fun isTagDetailExpired(url: String): Boolean {
        val now = Calendar.getInstance().timeInMillis
        return (preferences.getSharedPreferences().getLong(String.format(TAG_INSERT, url), 0) + TAG_DETAIL_EXPIRATION_TIME < now)
    }

    /**
     * Saves entitlements cache.
     */
    fun saveEntitlementsCache() {
        val now = Calendar.getInstance().timeInMillis
        preferences.setPreferences(ENTITLEMENT_INSERT, now)
    }

    /**
     * Saves subscriptions cache.
     */
    fun saveSubscriptionsCache() {
        val now = Calendar.getInstance().timeInMillis
        preferences.setPreferences(SUBSCRIPTIONS_INSERT, now)
    }

    companion object {
        /**
         * Every key is prefixed with the class simple name. Renaming the class would orphan all
         * stored timestamps.
         */
        private val TAG = CacheExpiration::class.java.simpleName

        //Keys for SharedPreferences
        private val ALL_NEWS_INSERT = TAG + "ALL_NEWS_INSERT_TIME"
        /**
         * The %s is filled with String.format. For example, id "42" gives
         * "CacheExpirationCOMMENT_INSERT_TIME 42".
         */
        private val COMMENT_INSERT = TAG + "COMMENT_INSERT_TIME %s"
        private val EDITION_INSERT = TAG + "EDITION_INSERT"
        private val EDITION_DETAIL_INSERT = TAG + "EDITION_DETAIL_INSERT_TIME %s"
        private val ENTITLEMENT_INSERT = TAG + "ENTITLEMENT_INSERT"
        private val NEW_INSERT = TAG + "NEW_INSERT_TIME %s"
        private val SECTION_DETAIL_INSERT = TAG + "SECTION_DETAIL_INSERT_TIME %s"
        private val SUBSCRIPTIONS_INSERT = TAG + "SUBSCRIPTIONS_INSERT"
        private val TAG_INSERT = TAG + "TAG_INSERT_TIME %s"

        //Expiration times
        private const val COMMENT_EXPIRATION_TIME: Long = 1 * 60 * 1000
        private const val EDITION_EXPIRATION_TIME: Long = 24 * 60 * 60 * 1000
        /**
         * 30 days = 2,592,000,000 ms, which exceeds Int.MAX_VALUE (2,147,483,647). The 30L keeps
         * the product in Long, and the 30-day values below rely on it too.
         */
        private const val EDITION_DETAIL_EXPIRATION_TIME: Long = 30L * 24 * 60 * 60 * 1000
        private const val EDITION_DETAIL_SHORT_EXPIRATION_TIME: Long = 5 * 60 * 1000
        /**
         * 60,000 ms as Int. It is widened to Long when added to the stored time.
         */
        private const val NEWS_EXPIRATION_TIME: Int = 1 * 60 * 1000
        private const val NEWS_NO_CONNECTION_EXPIRATION_TIME: Long = 30L * 24 * 60 * 60 * 1000
        private const val SECTION_DETAIL_EXPIRATION_TIME: Long = 1 * 60 * 1000
        /**
         * 1 hour = 3,600,000 ms. This is shared by the entitlements and subscriptions checks.
         */
        private const val SUBSCRIPTIONS_EXPIRATION_TIME: Int = 1 * 60 * 60 * 1000
        private const val TAG_DETAIL_EXPIRATION_TIME: Long = 30L * 24 * 60 * 60 * 1000
    }
}
