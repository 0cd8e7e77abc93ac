/*
 * Home-feed section header built on SectionView, with a null section title passed on as an empty
 * string.
 */
package com.evsanor.dravino.android.reading.nativeflow.blocks

import com.evsanor.dravino.android.reading.nativeflow.model.HomeFeedSection

class HomefeedSectionView(val homeFeedSection: HomeFeedSection) : SectionView(homeFeedSection.title.orEmpty()) {
    /**
     * Replaces SectionView's generic section type.
     */
    override val type: Int
        get() = FlowBlock.TYPE_SECTION_HOMEFEED
}
