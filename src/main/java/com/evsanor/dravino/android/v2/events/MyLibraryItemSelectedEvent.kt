/*
 * Pairs a selected library item with its add flag; neither value changes after construction.
 */
package com.evsanor.dravino.android.v2.events

import com.evsanor.dravino.android.core.mylibrary.MyLibraryItem

class MyLibraryItemSelectedEvent(val item: MyLibraryItem, val add: Boolean)
