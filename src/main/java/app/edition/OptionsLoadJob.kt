/*
 * Returns a coroutine block that scrolls the pager to the given page with a default spring
 * animation.
 */
package app.edition

import androidx.compose.animation.core.spring
import androidx.compose.foundation.pager.PagerState
import kotlinx.coroutines.CoroutineScope

fun optionsLoadJob(pagerState: PagerState, page: Int): suspend CoroutineScope.() -> Unit = {
    pagerState.animateScrollToPage(page, animationSpec = spring())
}
