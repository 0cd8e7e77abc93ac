/*
 * Navigation event that opens the page view of one library item.
 */
package com.evsanor.dravino.android.mylibrary

import com.evsanor.dravino.android.core.mylibrary.MyLibraryItem

class GoToPageView(val myLibraryItem: MyLibraryItem) : MyLibraryNavigation(myLibraryItem.cid)
