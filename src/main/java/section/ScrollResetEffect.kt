package section

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope

/**
 * Run by a section screen whenever its item list changes: the "back to the top" request
 * ([scrollFlag], set by a pull-to-refresh) has been seen by the new list and is cleared.
 * [continuation] is unused (the compiled lambda's slot).
 */
class ScrollResetEffect(
    private val scrollFlag: MutableState<Boolean>,
    @Suppress("UNUSED_PARAMETER") continuation: Any?
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        if (scrollFlag.value) {
            scrollFlag.value = false
        }
    }
}
