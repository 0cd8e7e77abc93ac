/*
 * Wraps the list of editions that remote config sends under the "editions" key.
 */
package com.jalrevex.jalrevex.data.dto.remoteconfig

import com.jalrevex.jalrevex.data.dto.edition.EditionDTO

data class ConfigEditions(
    val editions: List<EditionDTO>
)
