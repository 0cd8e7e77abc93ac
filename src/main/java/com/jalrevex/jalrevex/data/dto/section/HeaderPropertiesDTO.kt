/*
 * Header display settings; hideSubscriber alone is non-nullable, so every caller must pass it.
 */
package com.jalrevex.jalrevex.data.dto.section

data class HeaderPropertiesDTO(
    val showTitle: String?,
    val hideSubscriber: Boolean,
    val buttonLinkDefault: String?,
    val buttonText: String?,
    val sponsorName: String?,
    val sponsorURL: String?,
    val sponsorText: String?,
    val styleName: String?,
)
