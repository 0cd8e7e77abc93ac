/*
 * Fills a LazyListScope with one entry per item in the list. The scope gets a key lambda and a
 * content-type lookup built over the same list, and LazyItemContent draws each entry's UI.
 */
package app.onboarding2

import androidx.compose.foundation.lazy.LazyListScope
import app.callbacks2.ItemLookup
import app.dispatch5.SwitchLambda
import app.ui.ActionLambda

class LazyColumnContent(
    private val items: List<Any?>,
    private val itemContent: Function3<Any?, Any?, Any?, Unit>,
    private val keyFactory: Function2<Any?, Any?, Any?>,
    private val headerContent: Function3<Any?, Any?, Any?, Unit>,
    private val startIndex: Int,
    private val onItemClick: (Any?) -> Unit
) : (LazyListScope) -> Unit {
    override fun invoke(scope: LazyListScope) {
        val count = items.size
        @Suppress("UNCHECKED_CAST")
        val keyLambda = SwitchLambda(2, ActionLambda(28), items) as (Int) -> Any
        val typeLambda = ItemLookup(items, 5)
        val itemContentLambda = LazyItemContent(items, itemContent, keyFactory, headerContent, startIndex, onItemClick)
        // The count comes from the same list, so indices run from 0 to items.size - 1 and stay
        // valid for every lambda here; an empty list adds no entries.
        scope.items(count, keyLambda, typeLambda) { itemIndex ->
            itemContentLambda(this, itemIndex)
        }
    }
}
