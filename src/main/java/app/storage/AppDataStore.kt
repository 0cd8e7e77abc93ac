/*
 * Wraps a Preferences DataStore named by the constructor argument and run on an IO scope. A
 * corrupted file is replaced by empty preferences, and no migrations are applied. The store is
 * resolved once at construction through the Context extension delegate and is exposed under two
 * names. updateData blocks the caller until the edit has been written.
 */
package app.storage

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.core.handlers.ReplaceFileCorruptionHandler
import androidx.datastore.preferences.core.MutablePreferences
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.emptyPreferences
import androidx.datastore.preferences.preferencesDataStore
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.runBlocking

class AppDataStore(context: Context, name: String) {
    val storeName: String = name
    val localScope = ThreadLocal<Boolean>()

    /**
     * This delegate is declared after storeName, so the name is already set when the delegate
     * reads it.
     */
    private val Context.dataStore: DataStore<Preferences> by preferencesDataStore(
        name = storeName,
        corruptionHandler = ReplaceFileCorruptionHandler { emptyPreferences() },
        produceMigrations = { appContext -> emptyList() },
        scope = CoroutineScope(Dispatchers.IO + SupervisorJob())
    )

    val store: DataStore<Preferences> = context.dataStore

    // The store itself, for the extension helpers of this package.
    internal val dataStore: DataStore<Preferences> get() = store

    // Applies the change synchronously on the calling thread.
    fun updateData(param: (MutablePreferences) -> Unit) {
        runBlocking {
            store.edit {
                param(it)
            }
        }
    }
}
