package prefs

import android.content.SharedPreferences
import preferences.PreferenceReader

/**
 * [PreferenceReader.read] in the type of its default: the stored value, or [default] when the key
 * is missing.
 */
@Suppress("UNCHECKED_CAST")
fun <T : Any> readPreference(preferences: SharedPreferences, key: String, default: T): T =
    PreferenceReader.read(preferences, key, default) as T
