package com.evsanor.dravino.android.core.analytics.storage

import android.content.ContentValues
import android.database.DatabaseUtils
import com.evsanor.dravino.android.core.DatabaseHelper
import com.evsanor.dravino.android.core.catalog.trx.BaseDbAdapter
import timber.log.Timber

/**
 * Rows per key are not unique, so any number of payloads can share one key.
 */
internal class AnalyticsOfflineSQLiteDbAdapter(private val databaseHelper: DatabaseHelper) : BaseDbAdapter() {
    companion object {
        const val TABLE_NAME = "custom_analytics_offline"

        object Columns {
            const val KEY: String = "key"
            const val PAYLOAD: String = "payload"
        }

        /**
         * Both columns are NOT NULL, so every row has a key and a payload.
         */
        internal const val CREATE_TABLE =
                "CREATE TABLE $TABLE_NAME (${Columns.KEY} TEXT NOT NULL, ${Columns.PAYLOAD} TEXT NOT NULL);"

        /**
         * The index on key serves the key equality lookups in get and delete.
         */
        internal const val CREATE_INDEXES =
                "CREATE INDEX ${TABLE_NAME}_idx_by_key ON ${TABLE_NAME}(${Columns.KEY});"
    }

    /**
     * Get saved payloads for a provided key
     *
     * @param key Key for saved payloads
     *
     * @return List of saved payload for a provided key
     */
    operator fun get(key: String): List<String> {
        val payloads = mutableListOf<String>()
        // The key is inlined into the selection, so sqlEscapeString quotes it instead of binding
        // an argument.
        val cursor = BaseDbAdapter.getEntities(
                databaseHelper.database,
                TABLE_NAME,
                null,
                "${Columns.KEY}=${DatabaseUtils.sqlEscapeString(key)}",
                null,
                null
        )
        // A null cursor gives an empty list; use closes the cursor even if reading throws.
        cursor?.use {
            val columnIndex = cursor.getColumnIndex(Columns.PAYLOAD)
            while (cursor.moveToNext()) {
                payloads.add(cursor.getString(columnIndex))
            }
        }
        return payloads
    }

    /**
     * Delete all saved payloads for a provided key
     *
     * @param key Key for payloads which need to delete
     */
    fun delete(key: String) {
        val database = databaseHelper.database
        try {
            // A null database skips the delete; failures are logged and swallowed, so callers
            // cannot tell if rows remain.
            database?.delete(TABLE_NAME, "${Columns.KEY}=?", arrayOf(key))
        } catch (e: Exception) {
            Timber.e(e)
        }
    }

    /**
     * Save raw payload associated with the provided key
     */
    fun insert(key: String, payload: String) {
        val content = ContentValues().apply {
            put(Columns.KEY, key)
            put(Columns.PAYLOAD, payload)
        }
        val database = databaseHelper.database
        try {
            database?.insert(TABLE_NAME, null, content)
        } catch (e: Exception) {
            Timber.e(e)
        }
    }
}
