// Stand-in for Firebase Remote Config's ConfigGetParameterHandler: reads a key from the activated or the default configs.
package configcache

import android.util.Log
import configstore.ConfigCache
import configstore.ConfigContainer
import java.util.regex.Pattern
import org.json.JSONException

class ParameterHandler(val activatedConfigs: ConfigCache, val defaultConfigs: ConfigCache) {

    /** No personalization listener is registered with this stand-in, so a read notifies no one. */
    fun notifyListeners(key: String, container: ConfigContainer?) {
    }

    companion object {
        @JvmField
        val TRUE_PATTERN: Pattern = Pattern.compile("^(1|true|t|yes|y|on)$", Pattern.CASE_INSENSITIVE)

        @JvmField
        val FALSE_PATTERN: Pattern = Pattern.compile("^(0|false|f|no|n|off|)$", Pattern.CASE_INSENSITIVE)

        @JvmStatic
        fun readString(cache: ConfigCache, key: String): String? {
            val container = cache.blockingGet() ?: return null
            return try {
                container.configs.getString(key)
            } catch (e: JSONException) {
                null
            }
        }

        @JvmStatic
        fun logMissingValue(key: String, type: String) {
            Log.w("FirebaseRemoteConfig", "No value of type '$type' exists for parameter key '$key'.")
        }
    }
}
