package fallback

import com.google.firebase.crashlytics.internal.common.CurrentTimeProvider
import com.google.firebase.crashlytics.internal.settings.Settings
import org.json.JSONObject
import settingsjson.SettingsTransform

/**
 * The settings used when the JSON's version is not known: the defaults, cached for an hour from
 * now, whatever the JSON holds.
 */
class FallbackTransform(@JvmField val kind: Int) : SettingsTransform {
    override fun parse(timeProvider: CurrentTimeProvider, json: JSONObject): Settings {
        val cacheDurationSeconds = 3600
        return Settings(
            timeProvider.currentTimeMillis + cacheDurationSeconds * 1000L,
            Settings.SessionData(8, 4),
            Settings.FeatureFlagData(true, false, false),
            0,
            cacheDurationSeconds,
            10.0,
            1.2,
            60
        )
    }
}
