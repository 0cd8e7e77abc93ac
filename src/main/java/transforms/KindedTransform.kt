package transforms

import com.google.firebase.crashlytics.internal.common.CurrentTimeProvider
import com.google.firebase.crashlytics.internal.settings.Settings
import org.json.JSONObject
import settingsjson.SettingsTransform

/**
 * A Hilt module object handed to the singleton component (AppModule); [kind] is the merged module it stands for.
 * Kind 3 is Crashlytics' settings transform for settings_version 3 (SettingsV3JsonTransform,
 * package-private in firebase-crashlytics, so reached by reflection).
 */
class KindedTransform(@JvmField val kind: Int) : SettingsTransform {

    override fun parse(timeProvider: CurrentTimeProvider, json: JSONObject): Settings {
        val transformClass = Class.forName("com.google.firebase.crashlytics.internal.settings.SettingsV3JsonTransform")
        val transform = transformClass.getDeclaredConstructor().apply { isAccessible = true }.newInstance()
        val buildFromJson = transformClass.getDeclaredMethod("buildFromJson", CurrentTimeProvider::class.java, JSONObject::class.java)
            .apply { isAccessible = true }
        return try {
            buildFromJson.invoke(transform, timeProvider, json) as Settings
        } catch (e: java.lang.reflect.InvocationTargetException) {
            throw e.targetException
        }
    }
}
