/*
 * Holds one library item together with the kind of change applied to it.
 */
package com.evsanor.dravino.android.core.events

import com.evsanor.dravino.android.core.mylibrary.MyLibraryItem

class MyLibraryItemChangedEvent(
    val item: MyLibraryItem,
    val type: ItemChangeType
) {

    enum class ItemChangeType {
        IS_OPENED,
        PDF_READY,
        SAMPLE_REMOVED
    }
}
