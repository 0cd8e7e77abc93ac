package app.compose

import androidx.compose.runtime.Composable
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.key
import androidx.compose.ui.Modifier
import app.category2.CategorySelector
import app.core.viewmodel.ScopedViewModel
import androidx.compose.foundation.layout.padding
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
                        Modifier.padding(start = vh.a_2.v, end = vh.a_2.v, bottom = vh.a_2.r), currentComposer, 0, 0
                    )
                }
                // The first row is the selected one; its drop-down opens the category's options, and
                // a category whose sections are not loaded yet asks for them (the view model's
                // applyFilter of the shown edition).
                // Keyed on the chosen option: the selector remembers the option it first shows.
                key(category.selected) {
                    CategorySelector(
                        category = category,
                        isSelected = index == 0,
                        onDropDown = ActionLambda(1, editionVm, category),
                        requestCategory = { position -> category.subCategories.getOrNull(position)?.let { editionVm.applyFilter(it) } }
                    )
                }
            }
        }
    }
}
