package app.ads5

import androidx.compose.ui.focus.FocusRequester
import kotlinx.coroutines.CoroutineScope

/**
 * The banner sheet's focus effect (SlidingContainerContent, keyed on [requestFocus]): once the
 * sheet shows with [requestFocus] set, its title ([requester]) takes the focus. The third argument
 * is the coroutine's completion, which the effect never has.
 */
class FocusRequestEffect(
    private val requestFocus: Boolean,
    private val requester: FocusRequester,
    @Suppress("UNUSED_PARAMETER") completion: Any?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        if (requestFocus) requester.requestFocus()
    }
}
