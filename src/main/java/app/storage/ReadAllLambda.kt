/*
 * Returns every stored entry from the first snapshot, or an empty map.
 */
package app.storage

import kotlinx.coroutines.flow.firstOrNull

private suspend fun AppDataStore.readAll() =
    dataStore.data.firstOrNull()?.asMap() ?: emptyMap()
