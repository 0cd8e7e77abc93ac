/*
 * Token-less section title block with a page number that defaults to 0, typed as a generic section
 * unless overridden.
 */
package com.evsanor.dravino.android.reading.nativeflow.blocks

open class SectionView(val title: String, val pageNumber: Int = 0) : FlowBlock {
    override val type: Int
        get() = FlowBlock.TYPE_SECTION

    override val itemId: Long
        get() = hashCode().toLong()

    override val token: String?
        get() = null
}
