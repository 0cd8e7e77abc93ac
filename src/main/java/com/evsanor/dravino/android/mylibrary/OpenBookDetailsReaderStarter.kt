/*
 * Opens the reader for already resolved open-book details, with the sample flag fixed to false,
 * and starts the intent for a result on the held activity.
 */
package com.evsanor.dravino.android.mylibrary

import android.app.Activity
import com.evsanor.dravino.android.di.ServiceLocator

internal class OpenBookDetailsReaderStarter(
    private val details: OpenBookHelper.OpenBookDetails,
    private val activity: Activity
) : () -> Unit {

    override fun invoke() {
        val readerIntent =
            ServiceLocator.getInstance().navigationController
                .getBookReaderView(details.myLibraryBookItem.book, false)

        activity.startActivityForResult(readerIntent, 10001)
    }
}
