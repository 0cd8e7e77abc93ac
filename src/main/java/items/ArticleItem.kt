package items

/**
 * An item of an article list that knows its own order. COMPARATOR puts a missing item first and
 * orders the rest by that order.
 */
interface ArticleItem : Comparable<ArticleItem> {
    companion object {
        val COMPARATOR: Comparator<ArticleItem?> = nullsFirst(naturalOrder())
    }
}
