/*
 * Groups search parameters with a page size and a view type string.
 */
package com.evsanor.dravino.android.search

data class SearchArticleParams(
    val params: SearchParams,
    val pageSize: Int,
    val viewType: String
)
