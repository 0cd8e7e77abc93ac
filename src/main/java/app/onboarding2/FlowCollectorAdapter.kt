package app.onboarding2

import kotlinx.coroutines.flow.FlowCollector
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavBackStackEntry as n_2

class FlowCollectorAdapter(
    private val action: (Any?) -> Unit,
    private val kind: Int
) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        // Kind 0 expects a Number and passes its Int value; any other kind casts to n_2 and throws
        // on a mismatch.
        when (kind) {
            0 -> {
                val pageIndex = (value as Number).toInt()
                action(pageIndex)
            }
            else -> {
                val entry = value as n_2
                action(entry)
            }
        }
    }
}
