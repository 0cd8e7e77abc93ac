package com.evsanor.dravino.android.reading.nativeflow.vm

import com.evsanor.dravino.android.reading.nativeflow.blocks.FlowBlock

/**
 * An article card in the flow. Its type is the card's own until the adapter retypes it (an article
 * right after a section header becomes a wide card, type 101).
 */
class ArticleViewBlock(block: FlowBlock) : ViewFlowBlock(block) {
    private var typeOverride: Int? = null

    override val type: Int?
        get() = typeOverride ?: super.type

    fun setType(type: Int) {
        typeOverride = type
    }
}
