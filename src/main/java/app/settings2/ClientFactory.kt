/*
 * Returns the shared AppSettings, building it under a lock only when none exists yet.
 */
package app.settings2

import android.content.Context

class ClientFactory {
    fun getInstance(context: Context): AppSettings {
        return synchronized(lock = this) {
            AppSettings.instance ?: AppSettings(context).also { AppSettings.instance = it }
        }
    }

}
