package app.onboarding2

import kotlinx.coroutines.flow.FlowCollector
import androidx.navigation.NavBackStackEntry

class FlowCollectorAdapter(
    private val action: (Any?) -> Unit,
    private val kind: Int
) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        // Kind 0 expects a Number and passes its Int value; any other kind casts to NavBackStackEntry and throws
        // on a mismatch.
        when (kind) {
            0 -> {
                val pageIndex = (value as Number).toInt()
                action(pageIndex)
            }
            else -> {
                val entry = value as NavBackStackEntry
                action(entry)
            }
        }
    }
}
