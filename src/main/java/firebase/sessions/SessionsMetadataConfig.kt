/*
 * Supplies session settings read once, at construction, from the meta-data bundle in the app's
 * manifest. Each getter returns null when its key is absent, so a caller can tell an unset value
 * from a false or zero one. refresh does nothing because the bundle never changes after it is
 * read.
 */
package firebase.sessions

import android.content.Context
import android.content.pm.ApplicationInfo
import android.content.pm.PackageManager
import android.os.Bundle
import kotlin.time.Duration
import kotlin.time.DurationUnit
import kotlin.time.toDuration

/**
 * Config implementation to get values from metadata
 */
internal class SessionsMetadataConfig(
    appContext: Context
) : TimedSettings {
    private val metaData: Bundle

    init {
        val applicationInfo: ApplicationInfo =
            appContext.packageManager.getApplicationInfo(
                appContext.packageName,
                PackageManager.GET_META_DATA
            )
        // A missing meta-data bundle becomes an empty one, so every getter just sees absent keys.
        metaData = applicationInfo.metaData ?: Bundle.EMPTY
    }

    override suspend fun refresh(): Any? {
        // Do nothing since this is just accessed from metadata.
        return Unit
    }

    override fun isEnabled(): Boolean? {
        // The literal key checked here equals METADATA_ENABLED, so the presence check and the read
        // use the same entry.
        return if (metaData.containsKey("firebase_sessions_enabled")) {
            metaData.getBoolean(METADATA_ENABLED)
        } else {
            null
        }
    }

    override fun getRate(): Double? {
        return if (metaData.containsKey("firebase_sessions_sampling_rate")) {
            metaData.getDouble(METADATA_SAMPLING_RATE)
        } else {
            null
        }
    }

    override fun getTimeout(): Duration? {
        return if (metaData.containsKey("firebase_sessions_sessions_restart_timeout")) {
            // The stored integer counts seconds; for example, 1800 gives a 30-minute timeout.
            metaData.getInt(METADATA_SESSION_TIMEOUT).toDuration(DurationUnit.SECONDS)
        } else {
            null
        }
    }

    companion object {
        private const val METADATA_ENABLED = "firebase_sessions_enabled"
        private const val METADATA_SAMPLING_RATE = "firebase_sessions_sampling_rate"
        private const val METADATA_SESSION_TIMEOUT = "firebase_sessions_sessions_restart_timeout"
    }
}
