/*
 * Defines the "newspaper_edition" table, which links a cid to a parent cid with an order number,
 * scoped by a service id. It also offers static helpers to clear a service's rows and to add one
 * row at a time. Callers pass the SQLiteDatabase in directly, so any transaction around these
 * calls is theirs to manage.
 */
package com.evsanor.dravino.android.core.catalog.trx

import android.content.ContentValues
import android.database.sqlite.SQLiteDatabase
import timber.log.Timber

class NewspaperEditionDbAdapter {
    object Columns {
        const val SERVICE_ID = "service_id"
        const val CID = "cid"
        const val PARENT_CID = "parent_cid"
        const val ORDER = "order_num"
    }

    companion object {
        const val TABLE_NAME = "newspaper_edition"
        /**
         * The key is (service_id, cid, parent_cid), so one cid may appear under several parents
         * within a service.
         */
        const val CREATE_TABLE = "CREATE TABLE " + TABLE_NAME + " ("
            .plus(Columns.SERVICE_ID + " INTEGER NOT NULL,")
            .plus(Columns.CID + " TEXT NOT NULL,")
            .plus(Columns.PARENT_CID + " TEXT,")
            .plus(Columns.ORDER + " INTEGER, ")
            .plus("CONSTRAINT primary_key_constraint PRIMARY KEY (")
            .plus(Columns.SERVICE_ID + "," + Columns.CID + ", ")
            .plus(Columns.PARENT_CID + " ));")
        val CREATE_INDEXES = arrayOf(
            "CREATE INDEX " + TABLE_NAME + "_idx_by_" + Columns.SERVICE_ID
                + " ON " + TABLE_NAME + "(" + Columns.SERVICE_ID + ");",
            "CREATE INDEX " + TABLE_NAME + "_idx_by_" + Columns.CID
                + " ON " + TABLE_NAME + "(" + Columns.CID + ");",
            "CREATE INDEX " + TABLE_NAME + "_idx_by_" + Columns.PARENT_CID
                + " ON " + TABLE_NAME + "(" + Columns.PARENT_CID + ");"
        )

        fun deleteAll(db: SQLiteDatabase, serviceId: Long) {
            // serviceId is a Long, so concatenating it into the selection needs no quoting.
            db.delete(TABLE_NAME, Columns.SERVICE_ID + "=" + serviceId, null)
        }

        fun insertItem(db: SQLiteDatabase, serviceId: Long, cid: String, parentCid: String, order: Int) {
            val cv = ContentValues().apply {
                put(Columns.CID, cid)
                put(Columns.PARENT_CID, parentCid)
                put(Columns.ORDER, order)
                put(Columns.SERVICE_ID, serviceId)
            }
            try {
                // SQLiteDatabase.insert returns -1 on a key conflict instead of throwing, so a
                // duplicate row is dropped without reaching this catch.
                db.insert(TABLE_NAME, null, cv)
            } catch (e: Exception) {
                Timber.e(e)
            }
        }
    }
}
