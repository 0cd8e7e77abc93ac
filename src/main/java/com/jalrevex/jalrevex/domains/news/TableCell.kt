/*
 * A table cell as two required strings: its content and type.
 */
package com.jalrevex.jalrevex.domains.news

data class TableCell(
    val content: String,
    val type: String
)
