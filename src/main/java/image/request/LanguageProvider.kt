package image.request

/**
 * A settings object over the app's preference store (AppModule.createConfigPreferences builds kind
 * 27 around the "EP-configPrefs" DelegatingAdapter).
 */
class LanguageProvider(@JvmField val preferenceStore: Any?, @JvmField val kind: Int)
