/*
 * Wraps a home-feed section as a token-less flow block of the continue type, separate from the
 * HomefeedSectionView header.
 */
package com.evsanor.dravino.android.reading.nativeflow.blocks

import com.evsanor.dravino.android.reading.nativeflow.model.HomeFeedSection

class HomefeedSectionContinue(val homeFeedSection: HomeFeedSection) : FlowBlock {
    override val type: Int
        get() = FlowBlock.TYPE_SECTION_HOMEFEED_CONTINUE

    /**
     * Derived from the instance hash code, not from the section's contents.
     */
    override val itemId: Long
        get() = hashCode().toLong()

    override val token: String?
        get() = null
}
