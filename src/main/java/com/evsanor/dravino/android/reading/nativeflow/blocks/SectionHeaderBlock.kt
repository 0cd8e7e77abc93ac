/*
 * Token-less header block that stores a SectionType naming which kind of section follows.
 */
package com.evsanor.dravino.android.reading.nativeflow.blocks

open class SectionHeaderBlock(
    val sectionType: SectionType
) : FlowBlock {
    /**
     * Instances keep the SectionType they were built with even when a subclass reports a different
     * flow type.
     */
    enum class SectionType {
        NEWSPAPER,
        VIDEOS,
        RSS,
        DOWNLOADED,
        BOOKMARKS,
        HEADER,
        INTERESTS,
        SEARCH_PUBLICATIONS,
        SEARCH_INTERESTS,
        SEARCH_STORIES,
        SEARCH_BOOKS
    }

    /**
     * Subclasses such as InterestsHeaderBlock and PublicationHeaderBlock override this, so only
     * the base class reports TYPE_SECTION.
     */
    override val type: Int
        get() = FlowBlock.TYPE_SECTION

    /**
     * Derived from the instance hash code.
     */
    override val itemId: Long
        get() = hashCode().toLong()

    override val token: Nothing?
        get() = null
}
