package entries

import items.ArticleItem

/**
 * An entry of a sorted list: its id and the item it carries. SortComparator breaks ties by the id
 * (mode 4) or by the item's own order (mode 3).
 */
class ItemEntry(
    val id: Long,
    val item: ArticleItem?,
)
