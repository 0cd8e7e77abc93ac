/*
 * Plain value holder for an id, a name and an icon string.
 */
package com.jalrevex.jalrevex.data.internal.editions

data class PdfInfo(
    val id: String,
    val name: String,
    val icon: String
)
