/*
 * Deletes a book's row through a new BookDbAdapter built on ServiceLocator's DatabaseHelper, which
 * must not be null.
 */
package com.evsanor.dravino.android.core.catalog.trx

import com.evsanor.dravino.android.di.ServiceLocator

object BookDbAdapterWrapper {

    fun deleteBook(cid: String) {
        val databaseHelper = ServiceLocator.getInstance().getDatabaseHelper()!!
        BookDbAdapter(databaseHelper).run {
            delete(cid)
        }
    }
}
