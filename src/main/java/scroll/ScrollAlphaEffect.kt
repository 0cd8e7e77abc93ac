package scroll

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.MutableFloatState
import androidx.compose.runtime.snapshotFlow
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

/**
 * The effect behind the list's scroll indicator (com.bumptech.glide.e_2.c): while it runs, the
 * share of the list's items that is visible goes to [thumbSize] and the share that lies above the
 * first visible item to [thumbOffset], both as fractions of the item count. An empty list leaves
 * both as they are. [completion] is the continuation the compiled lambda was made with; the
 * launching effect supplies its own, so it is not used.
 */
class ScrollAlphaEffect(
    private val listState: LazyListState,
    private val thumbSize: MutableFloatState,
    private val thumbOffset: MutableFloatState,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        snapshotFlow { listState.layoutInfo }.collect { info ->
            val total = info.totalItemsCount
            if (total > 0) {
                thumbSize.floatValue = (info.visibleItemsInfo.size.toFloat() / total).coerceIn(0f, 1f)
                thumbOffset.floatValue = (listState.firstVisibleItemIndex.toFloat() / total).coerceIn(0f, 1f)
            }
        }
    }
}
