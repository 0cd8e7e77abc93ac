package com.jalrevex.jalrevex.data.remoteconfig

import com.jalrevex.jalrevex.data.dto.edition.NotificationInfoDTO
import com.jalrevex.jalrevex.data.dto.remoteconfig.GenericDialogConfigDTO
import com.jalrevex.jalrevex.data.dto.remoteconfig.GenericDialogInstances
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.gson.Gson
import com.google.gson.JsonParseException
import com.google.gson.reflect.TypeToken
import java.lang.reflect.Type

/**
 * The editions' settings in Remote Config, each a JSON value parsed on every read; a value that is
 * unset or does not parse reads as empty. Only the members its callers use are here.
 */
class EditionRemoteConfig(
    private val remoteConfig: FirebaseRemoteConfig = FirebaseRemoteConfig.getInstance()
) {
    private val gson = Gson()

    /** When and how often each generic dialog shows, by id. */
    val dialogInstances: List<GenericDialogInstances>
        get() = parse(KEY_DIALOG_INSTANCES, object : TypeToken<List<GenericDialogInstances>>() {}.type)
            ?: emptyList()

    /** Each generic dialog's texts, image and actions, by id. */
    val dialogContent: List<GenericDialogConfigDTO>
        get() = parse(KEY_DIALOG_CONTENT, object : TypeToken<List<GenericDialogConfigDTO>>() {}.type)
            ?: emptyList()

    /** Each edition's notification events and tags, keyed by edition id. */
    fun getNotificationsConfig(): Map<String, NotificationInfoDTO> =
        parse(KEY_NOTIFICATIONS, object : TypeToken<Map<String, NotificationInfoDTO>>() {}.type)
            ?: emptyMap()

    private fun <T> parse(key: String, type: Type): T? = try {
        gson.fromJson<T>(remoteConfig.getString(key), type)
    } catch (e: JsonParseException) {
        null
    }

    private companion object {
        const val KEY_DIALOG_INSTANCES = "generic_dialog_instances"
        const val KEY_DIALOG_CONTENT = "generic_dialog_content"
        const val KEY_NOTIFICATIONS = "config_notifications"
    }
}
