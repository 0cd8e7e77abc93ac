package gesture

import androidx.compose.runtime.MutableState

/** Writes each value it is given into [state]; [kind] is the call site's tag. */
class StateSetter(val state: MutableState<Any?>, val kind: Int) : (Any?) -> Unit {
    override fun invoke(value: Any?) {
        state.value = value
    }
}
