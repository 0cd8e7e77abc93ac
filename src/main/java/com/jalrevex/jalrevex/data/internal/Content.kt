/*
 * Holds the image, text and title carried by a DialogConfig.
 */
package com.jalrevex.jalrevex.data.internal

internal data class Content(
        val image: String = "",
        val text: String = "",
        val title: String = ""
)
