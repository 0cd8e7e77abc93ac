/*
 * Keeps one row per book cid in the "books" table, with three free-text columns: location,
 * bookmarks and highlights. Every public getter and updater passes its column name to one of two
 * private helpers. Reads return the text of the first matching row, or null. Writes update an
 * existing row, or insert a new row that holds only the cid and that one column, so the other
 * columns of a new row stay null until they are set.
 */
package com.evsanor.dravino.android.core.catalog.trx

import android.content.ContentValues
import android.database.DatabaseUtils
import com.evsanor.dravino.android.core.DatabaseHelper
import timber.log.Timber

class BookDbAdapter(private val databaseHelper: DatabaseHelper) : BaseDbAdapter() {
    /**
     * Returns null when the cursor is null or no row has this cid; the cid is quoted with
     * sqlEscapeString.
     */
    private fun getBookTextColumn(bookCid: String, column: String): String? {
        getEntities(
            databaseHelper.database,
            TABLE_NAME, null,
            CID + "=" + DatabaseUtils.sqlEscapeString(bookCid),
            null,
            null
        )?.use { c ->
            if (c.moveToNext()) {
                return c.getString(c.getColumnIndex(column))
            }
        }
        return null
    }

    private fun updateBookTextColumn(bookCid: String, column: String, columnText: String?) {
        databaseHelper.database.run {
            beginTransaction()
            try {
                val cv = ContentValues()
                // The row count chooses the write: for example, 0 inserts a new row and 1 updates
                // the existing one.
                val count = getCount(TABLE_NAME, "$CID = ?", arrayOf(bookCid))
                // CREATE_TABLE declares cid UNIQUE, so a count above 1 is only logged; the update
                // below then applies to every matching row.
                if (count > 1) {
                    Timber.tag("BOOK")
                    Timber.e("We shouldn't have more than 1 record for the book in the Database")
                }
                if (count > 0) {
                    cv.put(column, columnText)
                    update(TABLE_NAME, cv, "$CID = ?", arrayOf(bookCid))
                } else {
                    cv.put(CID, bookCid)
                    cv.put(column, columnText)
                    // SQLiteDatabase.insert reports failure by returning -1 rather than throwing,
                    // and that result is not checked.
                    insert(TABLE_NAME, null, cv)
                }
                setTransactionSuccessful()
            } catch (e: Exception) {
                // Any exception skips setTransactionSuccessful, so endTransaction rolls the write
                // back; the caller is not told.
                Timber.e(e)
            } finally {
                endTransaction()
            }
        }
    }

    fun getLocation(cid: String): String? {
        return this.getBookTextColumn(cid, LOCATION)
    }

    fun getBookmarks(cid: String): String? {
        return this.getBookTextColumn(cid, BOOKMARKS)
    }

    fun getHighlights(cid: String): String? {
        return this.getBookTextColumn(cid, HIGHLIGHTS)
    }

    fun updateLocation(cid: String, location: String) {
        this.updateBookTextColumn(cid, LOCATION, location)
    }

    fun updateBookmarks(cid: String, bookmarks: String) {
        this.updateBookTextColumn(cid, BOOKMARKS, bookmarks)
    }

    fun updateHighlights(cid: String, highlights: String) {
        this.updateBookTextColumn(cid, HIGHLIGHTS, highlights)
    }

    fun delete(cid: String) {
        try {
            // Removing the row drops the location, bookmarks and highlights together.
            databaseHelper.database?.delete(TABLE_NAME, "$CID = ?", arrayOf(cid))
        } catch (e: Exception) {
            Timber.e(e)
        }
    }

    companion object {
        const val TABLE_NAME = "books"
        const val CID = "cid"
        const val LOCATION = "location"
        const val BOOKMARKS = "bookmarks"
        const val HIGHLIGHTS = "highlights"
        const val CREATE_TABLE = "CREATE TABLE " + TABLE_NAME + " ("
            .plus(CID + " TEXT NOT NULL UNIQUE, ")
            .plus(LOCATION + " TEXT,")
            .plus(BOOKMARKS + " TEXT,")
            .plus(HIGHLIGHTS + " TEXT);")
    }
}
