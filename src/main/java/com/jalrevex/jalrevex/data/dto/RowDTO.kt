package com.jalrevex.jalrevex.data.dto

/**
 * One table row; cells may be absent.
 */
data class RowDTO(
    val cells: List<CellDTO>?
)
