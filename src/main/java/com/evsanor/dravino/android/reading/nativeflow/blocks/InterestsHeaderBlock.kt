/*
 * Interests header that keeps the SectionType passed in but always reports the interests-header
 * flow type.
 */
package com.evsanor.dravino.android.reading.nativeflow.blocks

class InterestsHeaderBlock(
    type: SectionHeaderBlock.SectionType,
    val title: String,
    val description: String
) : SectionHeaderBlock(type) {
    override val type: Int
        get() = FlowBlock.TYPE_INTERESTS_SECTION_HEADER
}
