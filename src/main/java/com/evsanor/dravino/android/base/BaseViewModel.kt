/*
 * Runs a one-way screen model: setAction posts an action, a coroutine started at construction
 * passes each one to handleAction, and handleAction publishes results through setState and one-off
 * events through setEffect. State lives in a StateFlow seeded by createInitialState.
 */
package com.evsanor.dravino.android.base

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.launch

abstract class BaseViewModel<Action : ViewAction, State : ViewState, Effect : ViewEffect> :
    ViewModel() {

    /**  Initial State **/
    private val initialState : State by lazy { createInitialState() }
    /**
     * Runs while the base constructor runs, because _viewState reads initialState during
     * construction, so it must not depend on subclass properties.
     */
    abstract fun createInitialState() : State

    /**  State **/
    private val _viewState = MutableStateFlow<State>(initialState)
    val viewState: StateFlow<State> = _viewState.asStateFlow()


    /**  Action **/
    private val _action = MutableSharedFlow<Action>()
    val action: SharedFlow<Action> = _action.asSharedFlow()


    /**  Effect **/
    private val _effect = Channel<Effect>(Channel.BUFFERED)
    /**
     * With receiveAsFlow, each effect goes to only one collector, and buffered effects wait until
     * a collector appears.
     */
    val effect: Flow<Effect> = _effect.receiveAsFlow()


    init {
        subscribeActions()
    }


    /**  Action Methods **/
    private fun subscribeActions() {
        viewModelScope.launch {
            action.collect{ handleAction(it) }
        }
    }

    abstract fun handleAction(event: Action)


    /** Emitter **/
    fun setAction(event: Action) {
        viewModelScope.launch {
            _action.emit(event)
        }
    }

    fun setEffect(effect: Effect) {
        viewModelScope.launch {
            _effect.send(effect)
        }
    }

    fun setState(state: State) {
        // StateFlow ignores a state equal to the current one.
        _viewState.value = state
    }
}
