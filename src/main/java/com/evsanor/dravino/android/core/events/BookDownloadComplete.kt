/*
 * Data event wrapping a MyLibraryItem, compared by that item's equality.
 */
package com.evsanor.dravino.android.core.events

import com.evsanor.dravino.android.core.mylibrary.MyLibraryItem

data class BookDownloadComplete(
    val myLibraryItem: MyLibraryItem
)
