/*
 * Immutable record of element type, tag and content strings, where only align may be null.
 */
package com.jalrevex.jalrevex.domains.section

data class Lead(
    val elementType : String,
    val tag : String,
    val content : String,
    val align : String?
)
