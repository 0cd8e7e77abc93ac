/*
 * Turns values from two kinds of flow into changes to the offline view model's state. With type 0
 * each value is a connection flag copied into isConnect. With any other type each value is a
 * download result that sets downloading, progress and the error fields. Every change goes through
 * update on the model's _uiState, so each write only touches its own fields of the current
 * snapshot.
 */
package app.offline

import app.progress.Progress
import app.progress.ProgressBase
import app.progress.ProgressCompleted
import app.progress.ProgressStarted
import app.wrapper.ValueHolder
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.update
import result.ErrorResult
import result.Result2
import result.SuccessResult

// type 0 collects connection state updates, any other type collects download results
class OfflineStateCollector(
    private val viewModel: OfflineViewModel,
    private val type: Int
) : FlowCollector<Any?> {

    override suspend fun emit(value: Any?) {
        when (type) {
            0 -> {
                // A null or non-Boolean value throws here, so type 0 must only be paired with a
                // flow of Booleans.
                val isConnected = value as Boolean
                viewModel._uiState.update { currentState ->
                    currentState.copy(isConnect = isConnected)
                }
            }
            else -> {
                // A null result is handled below as a generic download failure, while any other
                // value that is not a Result2 throws.
                when (val result = value as Result2?) {
                    is ErrorResult -> {
                        viewModel._uiState.update { currentState ->
                            currentState.copy(
                                downloading = false,
                                error = (result.error as ValueHolder).value.toString(),
                                showError = true
                            )
                        }
                    }
                    is SuccessResult -> {
                        when (val message = result.value as ProgressBase) {
                            is Progress -> {
                                val progress = message.value
                                viewModel._uiState.update { currentState ->
                                    currentState.copy(
                                        downloading = progress < 100,
                                        progress = progress
                                    )
                                }
                            }
                            ProgressCompleted -> {
                                viewModel._uiState.update { currentState ->
                                    viewModel.preferences.checkLastUpdate()
                                    currentState.copy(downloading = false, progress = 100)
                                }
                            }
                            ProgressStarted -> {
                                viewModel._uiState.update { currentState ->
                                    currentState.copy(downloading = true, progress = 1)
                                }
                            }

                        }
                    }
                    null -> {
                        viewModel._uiState.update { currentState ->
                            currentState.copy(
                                downloading = false,
                                error = "Error en la descarga",
                                showError = true
                            )
                        }
                    }

                }
            }
        }

    }

}
