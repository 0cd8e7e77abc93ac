package app.compose

import androidx.compose.runtime.Composable
import androidx.compose.runtime.currentComposer
import androidx.compose.ui.Modifier
import app.category2.CategorySelector
import app.core.viewmodel.ScopedViewModel
import app.dispatch2.ActionLambda as DispatchActionLambda
import app.edition.PrintEditionViewModel
import app.product.ProductBusiness
import dimens.Dimens
import app.ui.subscription.SubscriptionComposables
import news.categories.CategoryViewEntity

/**
 * Renders items[index]. Kind 0 expects a ProductBusiness with a LandingViewModel, and any other
 * kind expects a CategoryViewEntity with a PrintEditionViewModel.
 */
internal class ProductListItemContent(
    private val kind: Int,
    private val items: List<Any>,
    private val viewModel: ScopedViewModel,
) {
    @Composable
    operator fun invoke(index: Int) {
        when (kind) {
            0 -> {
                val product = items[index] as ProductBusiness
                val landingVm = viewModel as LandingViewModel
                SubscriptionComposables.renderPlanCard(product, ActionLambda(0, landingVm, product), currentComposer, 0)
            }
            else -> {
                val category = items[index] as CategoryViewEntity
                val editionVm = viewModel as PrintEditionViewModel
                // The divider is drawn above every row except the first, so dividers only appear
                // between categories.
                if (index != 0) {
                    SubscriptionComposables.renderSmallDivider(
                        Modifier.padding(start = Dimens.v, end = Dimens.v, bottom = Dimens.r)
                    )
                }
                // onLoaded uses the dispatch2 ActionLambda, whose arguments come as category then
                // view model, the reverse of the local one.
                CategorySelector(
                    category = category,
                    isFirst = index == 0,
                    onClick = ActionLambda(1, editionVm, category),
                    onLoaded = DispatchActionLambda(7, category, editionVm)
                )
            }
        }
    }
}
