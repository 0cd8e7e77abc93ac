/*
 * Writes a nullable Long under the key in one store edit and returns the updated preferences.
 */
package app.storage

import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.edit

private suspend fun AppDataStore.setValue(key: Preferences.Key<Long?>, data: Long?) = dataStore.edit { pref ->
    pref[key] = data
}
