/*
 * Describes one paywall model: its name, active flag, and optional custom properties and sections.
 */
package com.jalrevex.jalrevex.data.dto.subscription

import com.jalrevex.jalrevex.data.dto.SectionDTO

data class PaywallModelDTO(
    val model: String,
    val active: Boolean,
    val customProperties: CustomPropertiesDTO? = null,
    val sections: List<SectionDTO>? = null
)
