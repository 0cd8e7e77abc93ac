/*
 * Search flags whose lowercase constant names are what Gson writes as values.
 */
package com.evsanor.dravino.android.core.catalog.books.data.model.search

enum class BookSearchFlagDto {
    featured, newreleases, justadded
}
