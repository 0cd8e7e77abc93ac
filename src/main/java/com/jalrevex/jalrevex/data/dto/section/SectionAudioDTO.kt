/*
 * Carries one audio item's metadata; only audioId is declared non-nullable.
 */
package com.jalrevex.jalrevex.data.dto.section

data class SectionAudioDTO(
    val agency: String?,
    val audioId: String,
    val author: String?,
    val accountNameId: String?,
    val caption: String?,
)
