/*
 * Callback that opens the reader once availability has been handled: it builds the reader intent
 * from the held library item, passing the item's own sample flag, and starts it for a result on
 * the held activity.
 */
package com.evsanor.dravino.android.mylibrary

import android.app.Activity
import com.evsanor.dravino.android.core.mylibrary.book.MyLibraryBookItem
import com.evsanor.dravino.android.di.ServiceLocator

internal class OpenBookAfterAvailability(
    private val myLibraryBookItem: MyLibraryBookItem,
    private val activity: Activity
) : (OpenBookHelper.OpenBookDetails) -> Unit {

    override fun invoke(details: OpenBookHelper.OpenBookDetails) {

        val readerIntent = ServiceLocator.getInstance().navigationController
            .getBookReaderView(myLibraryBookItem.book, myLibraryBookItem.isSample)

        activity.startActivityForResult(
            readerIntent, 10001
        )
    }
}
