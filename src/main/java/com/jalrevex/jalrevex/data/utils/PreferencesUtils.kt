package com.jalrevex.jalrevex.data.utils

import android.content.Context
import android.content.SharedPreferences
import com.google.gson.Gson

/**
 * Typed access to the app's shared preferences. Strings, booleans, ints, longs and floats are
 * stored as themselves; any other value is stored as its Gson JSON and read back into the class
 * asked for. A missing key reads as null.
 */
class PreferencesUtils(context: Context) {

    private val preferences: SharedPreferences =
        context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE)

    private val gson = Gson()

    fun getSharedPreferences(): SharedPreferences = preferences

    /** Stores [value] under [key]; null removes the key. */
    fun setPreferences(key: String, value: Any?) {
        val editor = preferences.edit()
        when (value) {
            null -> editor.remove(key)
            is String -> editor.putString(key, value)
            is Boolean -> editor.putBoolean(key, value)
            is Int -> editor.putInt(key, value)
            is Long -> editor.putLong(key, value)
            is Float -> editor.putFloat(key, value)
            else -> editor.putString(key, gson.toJson(value))
        }
        editor.apply()
    }

    /** The value under [key] as [type], or null when the key is absent or holds another type. */
    @Suppress("UNCHECKED_CAST")
    fun <T> getPreferences(key: String, type: Class<T>): T? {
        if (!preferences.contains(key)) return null
        return try {
            when (type) {
                String::class.java -> preferences.getString(key, null) as T?
                java.lang.Boolean::class.java, Boolean::class.javaPrimitiveType -> preferences.getBoolean(key, false) as T?
                java.lang.Integer::class.java, Int::class.javaPrimitiveType -> preferences.getInt(key, 0) as T?
                java.lang.Long::class.java, Long::class.javaPrimitiveType -> preferences.getLong(key, 0L) as T?
                java.lang.Float::class.java, Float::class.javaPrimitiveType -> preferences.getFloat(key, 0f) as T?
                else -> preferences.getString(key, null)?.let { gson.fromJson(it, type) }
            }
        } catch (e: ClassCastException) {
            null
        }
    }

    fun removePreference(key: String) {
        preferences.edit().remove(key).apply()
    }

    companion object {
        const val PREFERENCES_NAME = "jalrevex_preferences"
    }
}
