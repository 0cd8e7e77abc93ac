package image.request

import android.content.SharedPreferences
import app.bridge2.DelegatingAdapter
import json.JsonSupport
import com.jalrevex.common_functions.domain.entities.NotificationConfigBusiness
import preferences.PreferenceReader

/**
 * A settings object over the app's preference store (AppModule.createConfigPreferences builds kind
 * 27 around the "EP-configPrefs" DelegatingAdapter).
 */
class LanguageProvider(@JvmField val preferenceStore: Any?, @JvmField val kind: Int) {
    /** The selected edition ("selectedEdition", "esES" until one is chosen); the remote config is keyed by it. */
    fun currentLanguage(): String =
        PreferenceReader.read((preferenceStore as DelegatingAdapter).delegate as SharedPreferences, "selectedEdition", "esES") as String

    /** The selected edition's language key, as [currentLanguage] reads it. */
    fun getLanguage(): String = currentLanguage()

    /** The stored notification settings ("config_notification"); empty ones when none are stored. */
    fun getNotificationConfig(): NotificationConfigBusiness {
        val json = PreferenceReader.read((preferenceStore as DelegatingAdapter).delegate as SharedPreferences, "config_notification", "") as String
        return JsonSupport.gson.value.fromJson(json, NotificationConfigBusiness::class.java) ?: NotificationConfigBusiness()
    }

    /** The SharedPreferences behind the store ("EP-configPrefs"). */
    val sharedPreferences: SharedPreferences
        get() = (preferenceStore as DelegatingAdapter).delegate as SharedPreferences

    /** Stores [value] under [key] in the store (as DelegatingAdapter.putPreference writes it). */
    fun save(value: Any, key: String) {
        (preferenceStore as DelegatingAdapter).putPreference(value, key)
    }

    /** This provider as the preference store its callers write through (settings.store.put). */
    val store: LanguageProvider
        get() = this

    /** Stores [value] under [key], as [save] does. */
    fun put(value: Any, key: String) = save(value, key)
}
