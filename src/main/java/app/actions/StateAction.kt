package app.actions

import androidx.compose.runtime.MutableState
import app.home3.UiState

/**
 * A parameterless action over the front page's state (ComposeContentLambda kind 1 builds [kind] 1):
 * kind 1 is the tab bar's finder button: it hands [callback] the url of the current tab (the
 * edition's tab whose sections the bar shows; the selected edition when there is no tab).
 */
class StateAction(
    private val kind: Int,
    private val state: MutableState<UiState>,
    private val callback: (Any?) -> Unit
) : () -> Unit {
    override fun invoke() {
        val current = state.value
        callback(current.tab?.url ?: current.editionSelected)
    }
}
