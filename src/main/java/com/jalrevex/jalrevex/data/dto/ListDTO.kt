package com.jalrevex.jalrevex.data.dto

/**
 * A list extension: its items (each a content string with its type), the list's type and its
 * listType style.
 */
data class ListDTO(
    val items: List<CellDTO>?,
    val type: String?,
    val listType: String?
)
