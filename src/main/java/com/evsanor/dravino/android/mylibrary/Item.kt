package com.evsanor.dravino.android.mylibrary

import com.evsanor.dravino.android.core.mylibrary.MyLibraryItem

/**
 * One title in the downloaded items' filter panel: the newest downloaded issue of the title and
 * how many issues of it are downloaded.
 */
data class Item(val item: MyLibraryItem, val count: Int)
