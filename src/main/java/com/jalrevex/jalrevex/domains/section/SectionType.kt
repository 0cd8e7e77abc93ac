/*
 * Enumerates the fixed section kinds, from NEWS through SEPARATOR.
 */
package com.jalrevex.jalrevex.domains.section

enum class SectionType {
    NEWS,
    OPINION,
    ESKUP,
    BLOGS,
    VIDEOS,
    PHOTOS,
    VIGNETTE,
    SECTIONS,
    TOPICS,
    SEPARATOR,
}
