/*
 * Holds a notification configuration state that begins as `ConfigState(true, false)`. On creation
 * it collects the data loaded by `configSource` into a `SessionCollector` that updates this state
 * through `uiState`.
 */
package app.notifications

import androidx.lifecycle.viewModelScope
import app.core.viewmodel.ScopedViewModel
import app.session.SessionCollector
import app.viewmodel.StatefulViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

class NotificationsViewModel(val configSource: StatefulViewModel) :
    ScopedViewModel(Dispatchers.IO) {

    val stateFlow = MutableStateFlow(ConfigState(true, false))

    val state: StateFlow<ConfigState> = stateFlow.asStateFlow()

    /** The mutable state, under the name the session collector updates it by. */
    val uiState: MutableStateFlow<ConfigState> get() = stateFlow

    init {
        // The collection is tied to the view model's scope and ends when that scope is cancelled.
        viewModelScope.launch {
            configSource.loadData().collect(SessionCollector(this@NotificationsViewModel, 1))
        }
    }
}
