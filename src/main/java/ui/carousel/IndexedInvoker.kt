/*
 * Turns an index-based action into a tag-click handler that ignores the clicked item.
 */
package ui.carousel

import app.search2.SearchTagViewEntity

class IndexedInvoker(
    val action: (Int) -> Unit,
    val index: Int,
) : (SearchTagViewEntity) -> Unit {
    override fun invoke(item: SearchTagViewEntity) = action(index)
}
