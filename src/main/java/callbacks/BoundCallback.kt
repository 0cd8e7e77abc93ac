package callbacks

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.MutableState
import app.article.ArticleViewModel
import app.billing2.BlockingFeatureConfig
import app.content.model2.AccessLevel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * The section screen's remembered actions (AppHelpers.sectionScreen / paywallDialog), picked by
 * [kind] over the two values they capture:
 * 1 (scope, list state): scroll the list back to its first item;
 * 2 (view model, scroll flag): pull-to-refresh — asks the list back to the top and reloads the page;
 * 3 (view model, paywall config): the paywall's subscribe button — opens the subscription landing
 * ("landing_premium" when the content needs the second tier, else the user's landing type).
 */
class BoundCallback(
    private val kind: Int,
    private val first: Any?,
    private val second: Any?
) : Function0<Unit> {

    override fun invoke() {
        when (kind) {
            1 -> {
                val listState = second as LazyListState
                (first as CoroutineScope).launch { listState.animateScrollToItem(0) }
            }
            2 -> {
                @Suppress("UNCHECKED_CAST")
                (second as MutableState<Boolean>).value = true
                (first as ArticleViewModel).loadFrontPage()
            }
            3 -> {
                val viewModel = first as ArticleViewModel
                val config = second as BlockingFeatureConfig
                val landing = if (config.accessType == AccessLevel.NEEDS_SUBS_T2) "landing_premium" else viewModel.pageState.typeLanding
                viewModel.openSubscriptionLanding(landing)
            }
            else -> throw IllegalStateException("BoundCallback: unknown kind $kind")
        }
    }
}
