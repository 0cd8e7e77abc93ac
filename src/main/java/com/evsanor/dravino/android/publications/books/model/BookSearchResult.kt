/*
 * A query with its hits and publication size, all empty by default.
 */
package com.evsanor.dravino.android.publications.books.model

data class BookSearchResult(
  val query: String = "",
  val result: List<BookSearchEntity> = emptyList(),
  val publicationSize: Int = 0,
)
