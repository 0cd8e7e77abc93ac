/*
 * One search hit: href, matched text and two positions.
 */
package com.evsanor.dravino.android.publications.books.model

data class BookSearchEntity(
  val id: String,
  val href: String,
  val bookLinkStartPosition: Int,
  val text: String,
  val searchQueryRelativePosition: Int,
)
