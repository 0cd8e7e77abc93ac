/*
 * Renders one page of a pager: page 0 uses the left item and key lists, and every other page uses
 * the right ones. Two fading containers share the page. The first shows when the chosen item list
 * is empty and renders the key list through DialogRenderer. The second shows when the list has
 * items and renders them in a FadingContainerContent with the page number and click callback.
 */
package app.onboarding2

import androidx.compose.foundation.pager.PagerScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.currentComposer
import app.ui.compose.DialogRenderer
import app.screens.EpFadingContainer

class HorizontalPagerContent(
    private val leftItems: List<Any?>,
    private val leftKeys: List<Any?>,
    private val rightItems: List<Any?>,
    private val rightKeys: List<Any?>,
    private val leftContent: Function3<Any?, Any?, Any?, Unit>,
    private val keyFactory: Function2<Any?, Any?, Any?>,
    private val rightContent: Function3<Any?, Any?, Any?, Unit>,
    private val onPageClick: (Any?) -> Unit
) {
    @Composable
    operator fun invoke(scope: PagerScope, page: Int) {
        val list: List<Any?>
        val keys: List<Any?>
        if (page == 0) {
            list = leftItems
            keys = leftKeys
        } else {
            list = rightItems
            keys = rightKeys
        }
        val isEmpty = list.isEmpty()
        EpFadingContainer(isEmpty) {
            val items = keys
            // leftContent is passed for both pages; rightContent reaches only
            // FadingContainerContent, as its fourth argument.
            val content = leftContent
            val key = keyFactory
            DialogRenderer(items, content, key, 3).invoke(this, currentComposer, 0)
        }
        val visible = !list.isEmpty()
        EpFadingContainer(visible) {
            val items = list
            val content = leftContent
            val key = keyFactory
            FadingContainerContent(items, content, key, rightContent, page, onPageClick)(this)
        }
    }
}
