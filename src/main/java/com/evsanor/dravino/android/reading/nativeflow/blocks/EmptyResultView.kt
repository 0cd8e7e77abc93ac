package com.evsanor.dravino.android.reading.nativeflow.blocks

/**
 * The "nothing found" row of a search feed (type 5, TYPE_SEARCH_NOTHING). All such rows share one
 * id, so a feed holds at most one.
 */
class EmptyResultView : FlowBlock {
    override val type: Int
        get() = FlowBlock.TYPE_SEARCH_NOTHING

    override val itemId: Long
        get() = FlowBlock.TYPE_SEARCH_NOTHING.toLong()

    override val token: String?
        get() = null
}
