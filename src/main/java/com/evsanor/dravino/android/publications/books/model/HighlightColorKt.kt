/*
 * A fixed, ordered palette of five highlight colors; JvmName makes Java callers see the holder
 * class as HighlightColorKt.
 */
@file:JvmName("HighlightColorKt")

package com.evsanor.dravino.android.publications.books.model

val highlightColors: List<HighlightColor> = listOf<HighlightColor>(
    HighlightColor("#FCCB4D"),
    HighlightColor("#A0EA9F"),
    HighlightColor("#66C2FF"),
    HighlightColor("#EB99FF"),
    HighlightColor("#FF7FD3")
)
