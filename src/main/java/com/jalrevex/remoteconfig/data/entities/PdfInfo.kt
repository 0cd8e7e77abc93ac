/*
 * Holds an id, a name and an icon, all as strings.
 */
package com.jalrevex.remoteconfig.data.entities

data class PdfInfo(
    val id: String,
    val name: String,
    val icon: String
)
