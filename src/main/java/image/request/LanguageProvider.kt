package image.request

import android.content.SharedPreferences
import app.bridge2.DelegatingAdapter
import preferences.PreferenceReader

/**
 * A settings object over the app's preference store (AppModule.createConfigPreferences builds kind
 * 27 around the "EP-configPrefs" DelegatingAdapter).
 */
class LanguageProvider(@JvmField val preferenceStore: Any?, @JvmField val kind: Int) {
    /** The selected edition ("selectedEdition", "esES" until one is chosen); the remote config is keyed by it. */
    fun currentLanguage(): String =
        PreferenceReader.read((preferenceStore as DelegatingAdapter).delegate as SharedPreferences, "selectedEdition", "esES") as String
}
