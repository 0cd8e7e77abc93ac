package app.continuation

/**
 * A class representing a preference entry.
 *
 * @param key The preference key.
 * @param value The preference value
 * @param lazy Whether the preference is lazy.
 */
class PreferenceEntry(val key: String, val value: String?, val lazy: Boolean)
