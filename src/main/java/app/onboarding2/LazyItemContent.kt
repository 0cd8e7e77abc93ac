/*
 * Composes a single list entry. It casts the item to PageModel, builds remembered click,
 * long-click and content lambdas for it, and hands all four to UiUtils.AuthorOrTagItem. When index
 * is 0, it may also report the entry's position through onItemShown.
 */
package app.onboarding2

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import app.dispatch2.ActionLambda
import app.newsfeed.StateInvoker
import app.newsfeed.ValueInvoker
import app.ui4.UiUtils
import ie.PageModel

class LazyItemContent(
    private val items: List<Any?>,
    private val itemContent: Function3<Any?, Any?, Any?, Unit>,
    private val keyFactory: Function2<Any?, Any?, Any?>,
    private val placeholder: Function3<Any?, Any?, Any?, Unit>,
    private val index: Int,
    private val onItemShown: (Int) -> Unit
) {
    @Composable
    operator fun invoke(scope: Any?, itemIndex: Int) {
        // Throws ClassCastException if the entry is not a PageModel, and IndexOutOfBoundsException
        // if itemIndex falls outside items.
        val item = items[itemIndex] as PageModel
        val clickHandler = remember(itemContent, item, itemIndex) {
            ValueInvoker(itemContent, item, itemIndex, 1)
        }
        val longClickHandler = remember(keyFactory, item) {
            StateInvoker(keyFactory, item, 1)
        }
        val content = remember(placeholder, item) {
            ActionLambda(6, placeholder, item)
        }
        UiUtils.AuthorOrTagItem(item, clickHandler, longClickHandler, content)
        // Fires only when index is 0 and i is null, once per item and index while in composition.
        if (index == 0 && item.i == null) {
            // Keyed on item and itemIndex, so the same item shown at a new index relaunches the
            // effect and is reported again.
            LaunchedEffect(item, itemIndex) {
                onItemShown(itemIndex)
            }
        }
    }
}
