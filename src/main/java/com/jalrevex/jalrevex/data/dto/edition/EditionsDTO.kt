/*
 * Wraps a JSON object whose editions array holds EditionDTO records.
 */
package com.jalrevex.jalrevex.data.dto.edition

data class EditionsDTO(
    val editions: List<EditionDTO>
)
