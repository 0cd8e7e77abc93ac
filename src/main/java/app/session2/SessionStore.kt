/*
 * Holds shared preferences and a network monitor together, with an empty companion object and no
 * behavior of its own.
 */
package app.session2

import android.content.SharedPreferences
import app.network2.NetworkMonitor

class SessionStore(
    val preferences: SharedPreferences?,
    val networkStatusHandler: NetworkMonitor
)
{
    companion object
}
