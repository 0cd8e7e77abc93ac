/*
 * Fills a LazyListScope with one item per entry of collapsingSections, handing that list to the
 * options, the lookup and the IdArgsSupplier that composes each row together with the view model,
 * context, ads state and sticky sections.
 */
package app.article

import android.content.Context
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.internal.composableLambdaInstance
import app.ads4.AdsState
import app.callbacks2.ItemLookup
import composition.l1_2
import lists.ListItemOptions
import swipe.MultiActionFunction

class NewsCoverLazyColumn(
    val collapsingSections: List<String>,
    val viewModel: ArticleViewModel,
    val context: Context,
    val adsState: AdsState,
    val stickySections: Set<String>,
    val lazyState: l1_2
) : Function1<LazyListScope, Unit> {
    override fun invoke(p1: LazyListScope) {
        val keySelector = MultiActionFunction(13)
        val items = collapsingSections
        // The count is items.size, so an empty section list adds no rows.
        p1.items(
            items.size,
            ListItemOptions(3, keySelector, items),
            ItemLookup(items, 9),
            composableLambdaInstance(
                -1091073711,
                true,
                IdArgsSupplier(items, viewModel, context, adsState, stickySections, items, lazyState)
            )
        )
    }
}
