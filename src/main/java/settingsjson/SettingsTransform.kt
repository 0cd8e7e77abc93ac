package settingsjson

import com.google.firebase.crashlytics.internal.common.CurrentTimeProvider
import com.google.firebase.crashlytics.internal.settings.Settings
import org.json.JSONObject

/** Builds crash-reporting settings from a settings JSON of one settings version. */
interface SettingsTransform {
    fun parse(timeProvider: CurrentTimeProvider, json: JSONObject): Settings
}
