package preferences

import android.content.SharedPreferences
import com.google.gson.Gson

/**
 * Reads a preference in the type of its default, the way DelegatingAdapter.putPreference wrote it:
 * String, Boolean, Int, Long and Float natively, anything else as a Gson JSON string. A missing key
 * gives the default.
 */
object PreferenceReader {
    @JvmStatic
    fun read(preferences: SharedPreferences, key: String, default: Any): Any {
        if (!preferences.contains(key)) return default
        return when (default) {
            is String -> preferences.getString(key, default) ?: default
            is Boolean -> preferences.getBoolean(key, default)
            is Int -> preferences.getInt(key, default)
            is Long -> preferences.getLong(key, default)
            is Float -> preferences.getFloat(key, default)
            else -> Gson().fromJson(preferences.getString(key, null), default.javaClass) ?: default
        }
    }
}
