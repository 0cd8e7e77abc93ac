/*
 * A suspend function object that, each time it runs, copies the product's isExpanded flag into a
 * Compose MutableState read by the UI.
 */
package state

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope
import app.product.ProductBusiness

internal class StateSyncCoroutine(
    private val productBusiness: ProductBusiness,
    private val state: MutableState<Boolean>,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        state.value = productBusiness.isExpanded
    }
}
