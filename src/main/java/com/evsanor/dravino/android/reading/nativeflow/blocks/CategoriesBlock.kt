/*
 * Wraps a list of hub categories and an optional image URL as a token-less flow block of the
 * categories-section type.
 */
package com.evsanor.dravino.android.reading.nativeflow.blocks

import com.evsanor.dravino.android.publications.model.HubItem

class CategoriesBlock(
    val data: List<HubItem.Category>,
    val imageUrl: String?
) : FlowBlock {
    override val type: Int
        get() = FlowBlock.TYPE_CATEGORIES_SECTION

    /**
     * Widens the instance hash code to Long, so two blocks built from equal data need not share an
     * id.
     */
    override val itemId: Long
        get() = hashCode().toLong()

    override val token: Nothing?
        get() = null
}
