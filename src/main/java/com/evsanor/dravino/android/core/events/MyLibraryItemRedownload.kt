/*
 * Wraps a single library item in an event object with no other data.
 */
package com.evsanor.dravino.android.core.events

import com.evsanor.dravino.android.core.mylibrary.MyLibraryItem

class MyLibraryItemRedownload(
    val item: MyLibraryItem
)
