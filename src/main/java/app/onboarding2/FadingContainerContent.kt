/*
 * Composable that lays out the given items in a lazy column with its own remembered scroll state.
 * The column body is a LazyColumnContent built from the constructor arguments, so that class
 * decides each item's rendering, keys and click handling.
 */
package app.onboarding2

import androidx.compose.foundation.layout.a_2
import androidx.compose.foundation.layout.d_2
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import app.screens.LazyColumn
import dimens.Dimens
import z.ContainerScope

class FadingContainerContent(
    private val items: List<Any?>,
    private val content: Function3<Any?, Any?, Any?, Unit>,
    private val keyFactory: Function2<Any?, Any?, Any?>,
    private val headerContent: Function3<Any?, Any?, Any?, Unit>,
    private val index: Int,
    private val onItemClick: (Any?) -> Unit
) {
    @Composable
    operator fun invoke(scope: ContainerScope) {
        val columnState = rememberLazyListState()
        val modifier = d_2.d(Modifier, 1.0f)
        val padding = a_2.a(0.0f, Dimens.x, 1)
        val items = this.items

        // The content object is reused across recompositions and rebuilt only when one of the six
        // inputs changes by equality, so LazyColumn keeps receiving the same content lambda while
        // nothing changes.
        val lazyColumnContent = remember(items, content, keyFactory, headerContent, index, onItemClick) {
            LazyColumnContent(items, content, keyFactory, headerContent, index, onItemClick)
        }
        LazyColumn(modifier, columnState, padding, content = lazyColumnContent)
    }
}
