package com.evsanor.dravino.android.reading.nativeflow.blocks

/**
 * The last row of a feed that has no more items (type 6, TYPE_END_OF_STREAM). All such rows share
 * one id, so a feed holds at most one.
 */
class EndOfStreamView : FlowBlock {
    override val type: Int
        get() = FlowBlock.TYPE_END_OF_STREAM

    override val itemId: Long
        get() = FlowBlock.TYPE_END_OF_STREAM.toLong()

    override val token: String?
        get() = null
}
