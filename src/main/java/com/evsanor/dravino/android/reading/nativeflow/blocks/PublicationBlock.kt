/*
 * Wraps publication data as one token-less flow block of the publication-section type.
 */
package com.evsanor.dravino.android.reading.nativeflow.blocks

import com.evsanor.dravino.android.home.model.PublicationData

class PublicationBlock(
    val data: PublicationData
) : FlowBlock {
    override val type: Int
        get() = FlowBlock.TYPE_PUBLICATION_SECTION
    /**
     * Comes from the instance hash code, not from the publication data.
     */
    override val itemId: Long
        get() = hashCode().toLong()
    override val token: Nothing?
        get() = null
}
