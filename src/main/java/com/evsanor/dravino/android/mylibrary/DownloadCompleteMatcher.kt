/*
 * Predicate for filtering download-complete events: it passes only events whose library item has
 * the same cid as the item given at construction.
 */
package com.evsanor.dravino.android.mylibrary

import com.evsanor.dravino.android.core.events.BookDownloadComplete
import com.evsanor.dravino.android.core.mylibrary.book.MyLibraryBookItem

internal class DownloadCompleteMatcher(
    private val myLibraryBookItem: MyLibraryBookItem
) : (BookDownloadComplete) -> Boolean {
    override fun invoke(it: BookDownloadComplete): Boolean {
        return it.myLibraryItem.cid == myLibraryBookItem.cid
    }
}
