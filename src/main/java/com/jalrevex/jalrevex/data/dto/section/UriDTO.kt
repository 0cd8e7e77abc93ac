package com.jalrevex.jalrevex.data.dto.section

/**
 * A link as the API sends it: the JSON object's "uri" string.
 */
data class UriDTO(
    val uri: String?
)
