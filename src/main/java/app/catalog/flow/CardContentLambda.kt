/*
 * Adapts a four-argument card callback: it completes the item's change bits, lets the composer
 * skip, and otherwise draws the card through ErrorReporter2.NewsCard.
 */
package app.catalog.flow

import app.article.NewsCoverActions
import news.view.entity.EpNewsCardViewEntity
import app.news.ui.ErrorReporter2

/** Content of a news card: skips when the composer allows it, otherwise draws [item]. */
class CardContentLambda(
    val keys: Set<*>,
    val viewModel: NewsCoverActions,
    val kind: Int,
) : (g0.w_2, EpNewsCardViewEntity, b1.m_2, Int) -> Any {
    override operator fun invoke(_skeletonScope: g0.w_2, item: EpNewsCardViewEntity, composer: b1.m_2, modelChanged: Int): Any {
        var changed = modelChanged
        // When neither bit of 0x30 is set, the composer decides, through f if 0x40 is clear and h
        // otherwise; 32 marks the item as changed and 16 as unchanged.
        if ((changed and 0x30) == 0) {
            val itemChanged = if ((changed and 0x40) == 0) (composer as b1.q_2).f(item) else (composer as b1.q_2).h(item)
            changed = changed or if (itemChanged) 32 else 16
        }
        if ((changed and 0x91) == 144 && (composer as b1.q_2).B()) {
            (composer as b1.q_2).O()
        } else {
            // Example: changed 32 gives 32 shr 3 = 4, then and 0xe = 4, then or 8 = 12; changed 16
            // gives 10.
            val modelChanged1 = changed shr 3 and 0xe or 8
            when (kind) {
                0 -> ErrorReporter2.NewsCard(keys, viewModel, item, composer, modelChanged1)
                else -> ErrorReporter2.NewsCard(keys, viewModel, item, composer, modelChanged1)
            }
        }
        return Unit
    }
}
