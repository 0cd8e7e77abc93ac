/*
 * Holds three non-null string settings; every field must be supplied.
 */
package com.jalrevex.jalrevex.domains.news

data class ParagraphAdditionalProperties(
    val subtype: String,
    val citation: String,
    val pClass: String
)
