/*
 * Keeps a TreeMap cache in front of PreferencesUtils. Reads check memory first; on a miss they
 * load from preferences and cache any non-null result. setData writes to memory only,
 * setDataPersist writes to both, and clearData removes from both.
 */
package com.jalrevex.jalrevex.data.storage

import com.jalrevex.jalrevex.data.utils.PreferencesUtils

import java.util.TreeMap

class SessionData(
    private val preferenceUtils: PreferencesUtils,
) {
    private val session: MutableMap<String, Any> = TreeMap()
    @Suppress("UNCHECKED_CAST")
    fun <T> getData(key: String, clazz: Class<T>): T? {
        // The cast to T is unchecked, so each key must always be read with the same type.
        var data = session[key] as? T
        if (data == null) {
            data = preferenceUtils.getPreferences(key, clazz)
            if (data != null) setData(key, data)
        }
        return data
    }

    fun setData(key: String, data: Any?) {
        // A null value removes the entry, because the map holds only non-null values.
        if (data != null) session[key] = data else session.remove(key)
    }

    fun setDataPersist(key: String, data: Any?) {
        this.setData(key, data)
        preferenceUtils.setPreferences(key, data)
    }

    fun clearData(key: String) {
        session.remove(key)
        preferenceUtils.removePreference(key)
    }

    // Kept in memory only, never persisted
    fun setLastTimeForGetSubscriptions(key: String, miliseconds: Long) {
        session[key] = miliseconds
    }

    /**
     * Never falls back to preferences, so the result is null until the setter has run on this
     * instance.
     */
    fun getLastTimeForGetSubscriptions(key: String): Any? = session[key]

    fun getBoolean(key: String): Boolean? = getData(key, Boolean::class.java)

    fun getInt(key: String): Int? = getData(key, Int::class.java)

    fun getLong(key: String): Long? = getData(key, Long::class.java)

    fun getString(key: String): String? = getData(key, String::class.java)
}
