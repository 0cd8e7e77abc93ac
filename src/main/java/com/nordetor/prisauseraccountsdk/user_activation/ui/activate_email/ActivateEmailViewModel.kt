/*
 * Starts email activation once, at construction, and exposes the outcome as a StateFlow of screen
 * states. When e, c and k are all present, it calls the use case in viewModelScope and updates
 * both the state and AccountManager from the result. Otherwise it only logs the values.
 */
package com.nordetor.prisauseraccountsdk.user_activation.ui.activate_email

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.nordetor.prisauseraccountsdk.common.domain.AuthResult
import com.nordetor.prisauseraccountsdk.user_account.AccountManager
import com.nordetor.prisauseraccountsdk.user_account.AccountState
import com.nordetor.prisauseraccountsdk.user_account.LoginMarcadoEvent
import com.nordetor.prisauseraccountsdk.user_account.domain.Account
import com.nordetor.prisauseraccountsdk.user_account.logs.Loggers
import com.nordetor.prisauseraccountsdk.user_activation.domain.ActivateEmailUserUseCase

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

internal class ActivateEmailViewModel(
    private val activateEmail: ActivateEmailUserUseCase,
    private val e: String,
    private val c: String,
    private val k: String): ViewModel() {

    /**
     * The initial state holds the constructor strings in the default LOADING phase, which the
     * invalid-input path never leaves.
     */
    private val _state = MutableStateFlow(
        ActivateEmailScreenState(
        e = e,
        c = c,
        k = k
    )
    )

    val state = _state.asStateFlow()

    /**
     * Every write goes through update(), so each new value carries a fresh internalId and is
     * emitted.
     */
    private fun updateState(state: ActivateEmailScreenState) {
        _state.value = state.update()
    }

    init {


        // isValid checks the constructor values that were copied into the initial state.
        if (_state.value.isValid()) {
            // Llamada al caso de uso
            viewModelScope.launch {
                val result = activateEmail(e, c, k)
                if (result is AuthResult.Success) {
                    AccountManager.postMarcadoEvent(LoginMarcadoEvent.UserRegister)
                    updateState(
                        _state.value.copy(
                            stateType = ActivateEmailScreenState.ActivateEmailScreenStateType.SUCCESS,
                            userId = result.data
                        )
                    )
                    // The user lookup can yield null; the provider input id is reset to 0 either
                    // way, and the logged-in state is set only when a user is found.
                    AccountManager.getUserById(result.data).let {
                        AccountManager.setProviderInputId(0)
                        it?.let {
                            AccountManager.updateAccountState(AccountState.LoggedIn(
                                Account(it, 0)
                            ))
                        }
                    }
                } else if (result is AuthResult.Error) {
                    // Every AuthResult.Error, whatever its cause, is shown as
                    // ERROR_ACCOUNT_ALREADY_ACTIVATED; a result that is neither Success nor Error
                    // leaves the state unchanged.
                    updateState(
                        _state.value.copy(
                            stateType = ActivateEmailScreenState.ActivateEmailScreenStateType.ERROR_ACCOUNT_ALREADY_ACTIVATED
                        )
                    )
                }
            }
        } else {
            // c and k are activation secrets: only whether they are present is logged
            Loggers.onLoginError(IllegalArgumentException("Los valores e=$e c=${if (c.isEmpty()) "" else "***"} k=${if (k.isEmpty()) "" else "***"} parecen invalidos y no se enviará el email de activacion"))
        }
    }
}
