/*
 * Drives a reset-password screen: processIntent takes UI intents and edits an immutable
 * ResetPasswordScreenState held in a MutableStateFlow, which is exposed read-only as state. Field
 * edits and the visibility toggle change the state at once. UpdatePassword checks that both
 * entries match, moves to LOADING and runs the use case in viewModelScope, ending in ERROR or
 * SUCCESS. Every change copies the current state, so fields that a step does not name keep their
 * values.
 */
package com.nordetor.prisauseraccountsdk.user_reset_password.ui

import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.nordetor.prisauseraccountsdk.R
import com.nordetor.prisauseraccountsdk.common.domain.AuthResult
import com.nordetor.prisauseraccountsdk.user_reset_password.domain.ResetPasswordUseCase
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

internal class ResetPasswordViewModel(
    private val e: String,
    private val c: String,
    private val k: String,
    private val resetPassword: ResetPasswordUseCase
) : ViewModel() {
    /**
     * Starts from the screen state's default values; only this class can write it, since callers
     * see the read-only view.
     */
    private val _state = MutableStateFlow(ResetPasswordScreenState())
    val state = _state.asStateFlow()

    private fun updatePassword(
        context: Context,
        password: String,
        comparisonPassword: String,
        e: String,
        c: String,
        k: String
    ) {
        // A mismatch stores the localized message in emailError and returns before LOADING, so no
        // request is made. The Context is used only to resolve that string and is not kept.
        if (password != comparisonPassword) {
            _state.value = _state.value.copy(
                emailError = context.getString(R.string.loggin_password_not_match),
            )
            return
        }
        updateState(_state.value.copy(screenState = ResetPasswordScreenState.ScreenState.LOADING))
        // viewModelScope cancels this request if the view model is cleared. The result copies the
        // state as it is when the call returns, so edits made while loading survive.
        viewModelScope.launch {
            resetPassword(
                e,
                c,
                k,
                password
            ).let {
                when (it) {
                    is AuthResult.Error -> updateState(
                        _state.value.copy(
                            screenState = ResetPasswordScreenState.ScreenState.ERROR
                        )
                    )

                    is AuthResult.Success -> updateState(
                        _state.value.copy(
                            screenState = ResetPasswordScreenState.ScreenState.SUCCESS
                        )
                    )
                }
            }
        }
    }

    private fun updateState(state: ResetPasswordScreenState) {
        _state.value = state
    }

    /**
     * Editing either password field clears both error and emailError, so a mismatch message
     * disappears as soon as the user types again.
     */
    fun processIntent(intent: ResetPasswordScreenIntent, context: Context) {
        when (intent) {
            is ResetPasswordScreenIntent.NewPassword -> updateState(
                _state.value.copy(
                    password = intent.password,
                    error = "",
                    emailError = "",
                )
            )

            is ResetPasswordScreenIntent.NewComparisonPassword -> updateState(
                _state.value.copy(
                    comparisonPassword = intent.comparisonPassword,
                    error = "",
                    emailError = "",
                )
            )

            is ResetPasswordScreenIntent.TogglePasswordVisibility -> updateState(
                _state.value.copy(
                    isPasswordVisible = !_state.value.isPasswordVisible,
                )
            )

            ResetPasswordScreenIntent.UpdatePassword -> updatePassword(
                context = context,
                password = _state.value.password,
                comparisonPassword = _state.value.comparisonPassword,
                e = e,
                c = c,
                k = k
            )
        }
    }
}
