/*
 * Publication section header carrying a title, cid, latest issue date and an empty-list flag,
 * typed as the publication header.
 */
package com.evsanor.dravino.android.reading.nativeflow.blocks

import java.util.Date

class PublicationHeaderBlock(
    type: SectionHeaderBlock.SectionType,
    val title: String,
    val cid: String,
    val latestIssueDate: Date,
    val isPublicationsListEmpty: Boolean
) : SectionHeaderBlock(type) {
    override val type: Int
        get() = FlowBlock.TYPE_PUBLICATION_SECTION_HEADER
}
