/*
 * Sort orders for ArticleSearchService.getArticles; Relevance is the default, and anything else is
 * sent as "Date".
 */
package com.evsanor.dravino.android.core.net

enum class ArticleSearchSorting {
    Relevance,
    Date
}
