package com.evsanor.dravino.android.reading.nativeflow.blocks

import com.evsanor.dravino.android.reading.nativeflow.model.BookmarkedPageSet

/**
 * A bookmarked page set in a feed (type 8, TYPE_BOOKMARKED_PAGE_SET). Built from the page set
 * id, so blocks for the same set share an id.
 */
class PageSetBlock(val pageSet: BookmarkedPageSet, override val token: String?) : FlowBlock {

    override val type: Int
        get() = FlowBlock.TYPE_BOOKMARKED_PAGE_SET

    override val itemId: Long
        get() = pageSet.pageSetId.hashCode().toLong()
}
