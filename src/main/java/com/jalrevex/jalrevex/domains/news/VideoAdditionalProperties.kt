/*
 * Immutable video display settings: boolean flags for caption, title, logo, ads and looping, plus
 * creation strings.
 */
package com.jalrevex.jalrevex.domains.news

/**
 * None of the nine properties has a default, so all must be passed, and watermark is the only one
 * that may be null.
 */
data class VideoAdditionalProperties (
        val showCaption: Boolean,
        val showTitle: Boolean,
        val showLogo: Boolean,
        val creationBU: String,
        val showAds: Boolean,
        val creationSection: String,
        val creationSite: String,
        val watermark: String?,
        val isVideoLoop: Boolean
)
