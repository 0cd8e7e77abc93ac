/*
 * Holds a title and subtitle as string-to-string maps, either possibly null.
 */
package com.jalrevex.jalrevex.data.dto

data class CommentsDisabledLayerDTO(
    val title: Map<String, String>?,
    val subtitle: Map<String, String>?
)
