/*
 * Holds an optional article to jump to and a page number; equality compares both.
 */
package com.evsanor.dravino.android.radio.model

data class RadioPreconditions(
    val jumpToArticle: String?,
    val jumpToPage: Int
)
