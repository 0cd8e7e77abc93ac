/*
 * Runs one preferences edit per call, using the localScope flag to reject an edit started while
 * another edit's transform is still running.
 */
package app.storage

import androidx.datastore.preferences.core.MutablePreferences
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.edit

private suspend fun AppDataStore.edit(singleTransform: (MutablePreferences) -> Unit): Preferences {
    if (localScope.get() == true) {
        error(
            "Don't call JavaDataStorage.edit() from within an existing edit() callback.\n" +
            "This causes deadlocks, and is generally indicative of a code smell.\n" +
            "Instead, either pass around the initial `MutablePreferences` instance, or don't do " +
            "everything in a single callback. "
        )
    }
    // The flag is cleared after the transform, after the edit returns and again on any throw, so a
    // failed edit does not block later calls.
    return try {
        dataStore.edit { pref ->
            localScope.set(true)
            try {
                singleTransform(pref)
            } finally {
                localScope.set(false)
            }
        }.also { localScope.set(false) }
    } catch (th: Throwable) {
        localScope.set(false)
        throw th
    }
}
