package app.pager

import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.PagerState
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

/**
 * The pager of a paged screen (the front page's sections, the express digest's cards): one
 * [content] a page of [textScale] (the screen's PagerState), [modifier] on the pager.
 */
@Composable
fun ContentContainer(textScale: PagerState, modifier: Modifier = Modifier, content: @Composable (page: Int) -> Unit) {
    HorizontalPager(state = textScale, modifier = modifier) { page -> content(page) }
}
