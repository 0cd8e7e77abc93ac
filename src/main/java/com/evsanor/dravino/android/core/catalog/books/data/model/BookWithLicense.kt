/*
 * Pairs a book with a license that may be null, so callers must handle the missing case.
 */
package com.evsanor.dravino.android.core.catalog.books.data.model

data class BookWithLicense(
    val book: Book,
    val license: License?
)
