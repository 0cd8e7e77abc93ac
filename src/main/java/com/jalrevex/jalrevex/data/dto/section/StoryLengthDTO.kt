/*
 * Size counts for a story text in characters, words and paragraphs.
 */
package com.jalrevex.jalrevex.data.dto.section

data class StoryLengthDTO(
    val charCount: Int,
    val wordCount: Int,
    val paragraphCount: Int,
)
