/*
 * Holds a typed table as a non-null list of RowDTO rows.
 */
package com.jalrevex.jalrevex.data.dto

data class TableDTO(
    val rows: List<RowDTO>,
    val type: String
)
