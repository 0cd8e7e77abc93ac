package app.remoteconfig2

import com.jalrevex.remoteconfig.data.entities.KickerConfig

import android.content.Context
import com.jalrevex.jalrevex.R
import com.jalrevex.remoteconfig.data.datasource.BusinessConfigTypeToken
import com.jalrevex.remoteconfig.data.datasource.EditionsTypeToken
import com.jalrevex.remoteconfig.data.datasource.NotificationsConfigTypeToken
import com.jalrevex.remoteconfig.data.entities.ConfigEditions
import com.jalrevex.remoteconfig.data.entities.DialogConfig
import com.jalrevex.remoteconfig.data.entities.EntitlementsConfig
import com.jalrevex.remoteconfig.data.entities.LocalizedDialogConfig
import com.jalrevex.remoteconfig.data.entities.NotificationInfo
import com.jalrevex.remoteconfig.data.entities.rotate
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import features.FeatureFlags
import java.io.Serializable
import java.lang.reflect.Type
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.json.JSONObject
import com.google.firebase.remoteconfig.FirebaseRemoteConfig as ConfigStore

class RemoteConfigManager(val context: Context) {
    private val gson by lazy { Gson() }
    private val configStore by lazy { ConfigStore.getInstance() }

    suspend fun getFrontPageConfig(): List<ConfigEditions> {
        val raw = getConfigOrRaw("config_frontPage", R.raw.menu_config, EditionsTypeToken().type)
        // Null from both remote and bundled sources becomes an empty list.
        return raw as List<ConfigEditions>? ?: emptyList()
    }

    /**
     * Any Throwable is swallowed and turned into null.
     */
    fun parseJson(clazz: Class<*>, json: String): Any? = try {
        gson.fromJson(json, clazz)
    } catch (_: Throwable) {
        null
    }

    /**
     * Both a thrown parse error and a null result return defaultObj. Gson returns null for empty
     * input. When type is null, the default's runtime class is the target.
     */
    fun <T : Any> parseJsonOrDefault(json: String, defaultObj: T, type: Type? = null): T = try {
        gson.fromJson<T>(json, type ?: defaultObj.javaClass) ?: defaultObj
    } catch (_: Throwable) {
        defaultObj
    }

    fun parseJsonOrNull(json: String, type: Type): Any? = try {
        gson.fromJson<Any>(json, type)
    } catch (_: Throwable) {
        null
    }

    /**
     * When parsing fails, a default EntitlementsConfig() is returned.
     */
    fun getEntitlementsConfig(): EntitlementsConfig =
        parseJson(
            EntitlementsConfig::class.java,
            getRemoteConfig().getString("functions_mapping"),
        ) as EntitlementsConfig? ?: EntitlementsConfig()
    /**
     * The permission ids every user holds on top of the entitlements granted to the account
     * ("default_permissions", a JSON list of ids). Unset or unparsable gives none.
     */
    fun getDefaultPermissions(): List<String> =
        (parseJsonOrNull(
            getRemoteConfig().getString("default_permissions"),
            object : TypeToken<List<String>>() {}.type,
        ) as List<*>?)?.filterIsInstance<String>() ?: emptyList()

    fun getFeatureFlags(): FeatureFlags = FeatureFlags(
        activeComments = isFeatureActive("active_comments"),
        activeMenuExpress = isFeatureActive("active_menu_express"),
        cappingActive = isFeatureActive("capping_active"),
        floatingButtonActive = isFeatureActive("floating_button_active"),
        landingPremiumEnabled = isFeatureActive("landing_premium_enabled"),
        restrictedVideoInRestrictedNews = isFeatureActive("restricted_video_in_restricted_news"),
        sdkGalrerelActive = isFeatureActive("sdk_galrerel_active"),
        sdkTaboolaActive = isFeatureActive("sdk_taboola_active"),
        uiSearchVisible = isFeatureActive("ui_search_visible"),
        uiSplashTimer = isFeatureActive("ui_splash_timer"),
        uiTestAdsEnabled = isFeatureActive("ui_testads_enabled"),
        activeTts = isFeatureActive("active_tts"),
    )

    fun getBusinessConfig(): Map<*, *> {
        val json = getRemoteConfig().getString("config_bussiness")
        return parseJsonOrDefault(
            json,
            emptyMap<String, Any>() as Serializable,
            BusinessConfigTypeToken().type,
        ) as Map<*, *>
    }

    /**
     * Retrieves the localized dialogs configuration for the given key from Remote Config.
     * Returns an empty map if parsing fails.
     */
    fun getLocalizedDialogs(key: String): Map<String, DialogConfig> {
        val localizedConfig = parseJson(LocalizedDialogConfig::class.java, getRemoteConfig().getString(key)) as LocalizedDialogConfig?
        return localizedConfig?.rotate() ?: emptyMap()
    }

    fun getKickerConfig(configFlag: String): Map<String, Any> = buildMap {
        val json = getRemoteConfig().getString(configFlag)
        val tempMap = parseJsonOrNull(
            json,
            object : TypeToken<Map<String, Map<String, Any>>>() {}.type,
        ) as Map<String, Map<String, Any>>?
        tempMap?.let {
            // Inner maps are flattened into one. When the same inner key appears in several
            // groups, the one read last wins. Unparseable JSON gives an empty map.
            it.values.forEach { innerMap ->
                putAll(innerMap)
            }
        }
    }

    /**
     * The kickers of [configFlag] ("graphic_kickers", "graphic_kickers_darkmode") by key, as
     * [getKickerConfig] flattens their groups; an entry that is not an object is left out.
     */
    fun getKickers(configFlag: String): Map<String, KickerConfig> = buildMap {
        for ((key, value) in getKickerConfig(configFlag)) {
            val kicker = value as? Map<*, *> ?: continue
            put(
                key,
                KickerConfig(
                    kicker["logo"] as String?, kicker["color"] as String?, kicker["background"] as String?,
                    kicker["logoDark"] as String?, kicker["colorDark"] as String?
                )
            )
        }
    }

    // Generic getter for standard primitives, strings and JSON values
    fun <T : Any> getValue(default: T, key: String): T {
        // The branch is picked by the runtime type of default, and the result is cast to T
        // unchecked.
        return when (default) {
            // Activated value first, then the default value; a missing default gives false or 0.0
            // whatever default was passed.
            is Boolean -> getRemoteConfig().getBoolean(key)
            is Double -> getRemoteConfig().getDouble(key)
            is Long -> getRemoteConfig().getLong(key)
            is String -> getRemoteConfig().getString(key).ifEmpty { default } // Direct string
            else -> parseJsonOrDefault(getRemoteConfig().getString(key), default as Serializable, null) // JSON parsing
        } as T
    }

    /**
     * Only the listed keys are read from remote config. Any other key is false without a lookup.
     */
    fun isFeatureActive(key: String): Boolean = when (key) {
        "active_comments", "floating_button_active", "ui_testads_enabled", "sdk_galrerel_active",
        "sdk_taboola_active", "ui_splash_timer", "ui_search_visible", "active_menu_express",
        "capping_active", "restricted_video_in_restricted_news", "landing_premium_enabled",
        "active_tts"
        -> getValue(false, key)
        else -> false
    }

    /**
     * Accessor for the main [ConfigStore].
     */
    fun getRemoteConfig() = configStore

    /** The wait between two fraud (capping) check events, "capping_frecuency" as configured. */
    fun getLocalDelay(): Long = getValue(0L, "capping_frecuency")

    /** The tolerance the fraud (capping) check sends, "capping_tolerance". */
    fun getPlatformId(): Int = getValue(0L, "capping_tolerance").toInt()

    fun getDailyRecurrency(): Long {
        return try {
            val json = getRemoteConfig().getString("signup_screen")
            val obj = JSONObject(json)

            // A missing key, malformed JSON or an inactive screen all yield 0.
            if (obj.getBoolean("active")) {
                obj.getLong("daily_recurrency")
            } else {
                0L
            }
        } catch (e: Throwable) {
            0L
        }
    }

    // Falls back to the bundled raw resource when the remote value can't be parsed
    suspend fun getConfigOrRaw(configKey: String, rawResId: Int, typeToken: Type): Any? {
        val json = getRemoteConfig().getString(configKey)
        val obj = parseJsonOrNull(json, typeToken)

        // The bundled resource is read, on the IO dispatcher, only when the remote value doesn't
        // parse.
        return if (obj != null) {
            obj
        } else {
            val rawJson = withContext(Dispatchers.IO) {
                try {
                    context.resources.openRawResource(rawResId).bufferedReader().use { it.readText() }
                } catch (_: Throwable) {
                    null
                }
            }
            // An unreadable resource becomes an empty string, which parses to null.
            parseJsonOrNull(rawJson ?: "", typeToken)
        }
    }

    /**
     * Retrieves the notifications configuration from Remote Config.
     * If the configuration can't be parsed, reads the local JSON from res/raw/notification_config.json.
     * Returns an empty map if parsing fails.
     */
    suspend fun getNotificationsConfig(): Map<String, NotificationInfo> {
        val raw = getConfigOrRaw(
            "config_notifications",
            R.raw.notification_config,
            NotificationsConfigTypeToken().type,
        )
        // Null means both the remote value and the bundled file failed to parse.
        return raw as Map<String, NotificationInfo>? ?: emptyMap()
    }

    companion object
}
