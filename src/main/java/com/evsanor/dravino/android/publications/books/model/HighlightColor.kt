/*
 * Immutable value type that wraps one highlight color as a hex code string.
 */
package com.evsanor.dravino.android.publications.books.model

data class HighlightColor(val hexColorCode: String)
