/*
 * Immutable placement record: id, site, section and subsection strings plus a primary flag.
 */
package com.jalrevex.jalrevex.domains.news

data class TargetDetail (
        val id: String,
        val site: String,
        val section: String,
        val subSection: String,
        val primary: Boolean
)
