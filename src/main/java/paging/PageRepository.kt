package paging

import java.util.Date

/**
 * Loads one page of items for the given tags and categories, at most [pageSize] of them, starting
 * at [pageKey] (null for the first page) and limited to the given dates (a start, then an end,
 * each only when set). The result is the next page key paired with the page's items.
 */
interface PageRepository {
    suspend fun loadPage(
        tags: List<*>,
        categories: List<*>,
        pageSize: Long,
        pageKey: Any?,
        vararg dates: Date,
    ): Pair<Any?, List<*>>
}
