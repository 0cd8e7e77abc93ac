/*
 * Runs one of three click actions, chosen by kind, with target and argument cast to the types that
 * kind needs. Kind 0 makes the clicked product the only selected one in the landing view model's
 * state. Kind 1 records the clicked category as the one whose options show. Any other kind passes
 * a search tag's normalized name to a callback. Both state changes go through a compare-and-set
 * retry loop.
 */
package app.compose

import app.edition.PrintEditionViewModel
import app.product.ProductBusiness
import app.search2.SearchTagViewEntity
import news.categories.CategoryViewEntity

internal class ActionLambda(
    private val kind: Int,
    private val target: Any,
    private val argument: Any,
) : Function0<Unit> {
    override fun invoke() {
        when (kind) {
            0 -> {
                val viewModel = target as LandingViewModel
                val clickedId = (argument as ProductBusiness).productId
                val stateAs = viewModel.uiState
                while (true) {
                    val stateVal = stateAs.value
                    val baseList = stateVal.listProducts
                    // Every product is rebuilt with its three flags set to whether its id matches
                    // the clicked one. For example, clicking id 7 in a list with ids 5 and 7 sets
                    // all of 7's flags true and all of 5's false.
                    val updatedProducts = baseList.map { product ->
                        val selected = clickedId == product.productId
                        ProductBusiness(
                            product.productId,
                            product.offerKicker,
                            product.offerName,
                            product.offerPrice,
                            product.fullPrice,
                            product.curSymbol,
                            product.periodId,
                            product.features,
                            product.site,
                            selected,
                            selected,
                            selected
                        )
                    }
                    // The swap fails if another writer changed the state after it was read. The
                    // loop then rereads the state and recomputes, rather than overwriting that
                    // change.
                    if (stateAs.compareAndSet(stateVal, stateVal.copy(listProducts = updatedProducts))) {
                        break
                    }
                }
            }
            1 -> {
                val viewModel = target as PrintEditionViewModel
                val clickedCategory = argument as CategoryViewEntity
                val stateAs = viewModel.stateFlow
                while (true) {
                    val stateVal = stateAs.value
                    if (stateAs.compareAndSet(stateVal, stateVal.copy(showOptions = clickedCategory))) {
                        break
                    }
                }
            }
            else -> {
                val filterName = (argument as SearchTagViewEntity).normalizedName
                (target as Function1<Any, Unit>).invoke(filterName)
            }
        }
    }
}
