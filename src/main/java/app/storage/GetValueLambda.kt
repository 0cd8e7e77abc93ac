/*
 * Reads a Long from the first snapshot, or -1 if no snapshot is emitted or the key is absent.
 */
package app.storage

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.firstOrNull

private suspend fun AppDataStore.getValue(key: Preferences.Key<Long>): Long {
    return dataStore.data.firstOrNull()?.get(key) ?: -1L
}
