package app.preferences

import android.content.SharedPreferences
import preferences.PreferenceReader

/** The string stored under [key] in [preferences], [default] when there is none. */
fun readPreference(preferences: SharedPreferences, key: String, default: String): String =
    PreferenceReader.read(preferences, key, default) as String
