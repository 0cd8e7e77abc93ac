package com.evsanor.dravino.android.publications.books.model

/** The colours a highlight can take, in the order the highlight popup shows them. */
fun getHighlightColors(): List<HighlightColor> = highlightColors
