/*
 * Lists the two text alignments a book can be shown with: left or justified.
 */
package com.evsanor.dravino.android.core.reader.books

enum class BookTextAlignment {
    LEFT,
    JUSTIFY
}
