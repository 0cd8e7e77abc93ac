/*
 * Drives the password-recovery screen. The UI passes RecoverPasswordScreenIntent values to
 * processIntent, which updates one RecoverPasswordScreenState flow and, for send requests, calls
 * RecoverPasswordUseCase off the main thread. A send is checked in order: email validity, then a
 * one-minute interval from LoginPreferences, then the button-enabled flag, which stays cleared
 * while a request runs. Results go out as one-off RecoverPasswordEvent emissions on a shared flow,
 * while the state flow holds the email, error text, loading and button state.
 */
package com.nordetor.prisauseraccountsdk.user_recover_password.ui.sreens

import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.nordetor.prisauseraccountsdk.R
import com.nordetor.prisauseraccountsdk.common.data.preferences.LoginPreferences
import com.nordetor.prisauseraccountsdk.common.domain.AuthResult
import com.nordetor.prisauseraccountsdk.common.domain.validators.isValidEmail
import com.nordetor.prisauseraccountsdk.user_recover_password.domain.RecoverPasswordUseCase
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

internal class RecoverPasswordViewModel(
    private val recoverPasswordUseCase: RecoverPasswordUseCase
) : ViewModel() {

    private val _state = MutableStateFlow(RecoverPasswordScreenState())
    val state = _state.asStateFlow()

    /**
     * With no replay, an event emitted while nothing collects is lost.
     */
    private val _navigationEvent = MutableSharedFlow<RecoverPasswordEvent>()
    val navigationEvent = _navigationEvent.asSharedFlow()

    // At least one minute must pass since the last e-mail was sent
    private fun canSentEmail(): Boolean {
        val now = System.currentTimeMillis()
        val lastEmailSent: Long = LoginPreferences.lastEmailSent
        // Example: if the last send was 45000 ms ago, 45000 >= 60000 fails, so the send is
        // refused.
        return now - lastEmailSent >= 60000L
    }

    /**
     * isResent only chooses which success event is emitted, since validation and gating are the
     * same for both paths.
     */
    private fun sendRecoverPasswordEmail(context: Context, isResent :Boolean = false) {
        // Clearing the error first means a send refused for timing or a disabled button still
        // wipes the previous message.
        _state.update {
            it.copy(
                error = ""
            )
        }

        if (!state.value.email.isValidEmail()) {
            _state.update {
                it.copy(
                    error = context.getString(R.string.login_valid_email_needed),
                    isLoading = false
                )
            }
        } else {
            // Both refusals return silently, with no error text, no loading change and no event.
            if (!canSentEmail()) return
            if (!state.value.isSendEmailButtonEnabled) return

            // Disabling the button before launching makes a second tap during the request fail the
            // isSendEmailButtonEnabled check above.
            _state.update {
                it.copy(
                    isSendEmailButtonEnabled = false,
                    isLoading = true
                )
            }

            viewModelScope.launch(Dispatchers.IO) {
                when (val result = recoverPasswordUseCase(_state.value.email)) {
                    is AuthResult.Success -> {
                        if (isResent) {
                            // The emission runs in its own coroutine on the viewModelScope
                            // dispatcher, not on the IO dispatcher.
                            viewModelScope.launch {
                                _navigationEvent.emit(RecoverPasswordEvent.ReEmailSent)
                            }
                        } else {
                            viewModelScope.launch {
                                _navigationEvent.emit(RecoverPasswordEvent.EmailSent)
                            }
                        }
                    }

                    is AuthResult.Error -> {
                        // The server's refusal shows under the email field.
                        _state.update { it.copy(error = result.error.message) }
                        viewModelScope.launch {
                            _navigationEvent.emit(RecoverPasswordEvent.Error(result.error))
                        }
                    }
                }


                // Runs after either outcome, and the button comes back only if the email held now
                // is still valid.
                _state.update {
                    it.copy(
                        isSendEmailButtonEnabled = _state.value.email.isValidEmail(),
                        isLoading = false
                    )
                }
            }
        }
    }

    fun processIntent(intent: RecoverPasswordScreenIntent, context: Context) {
        when (intent) {
            is RecoverPasswordScreenIntent.EmailChanged -> {
                _state.update { screenState ->
                    screenState.copy(
                        email = intent.newEmail,
                        isSendEmailButtonEnabled = intent.newEmail.isValidEmail()
                    )
                }
            }

            is RecoverPasswordScreenIntent.SendRecoverPasswordEmail -> {
                sendRecoverPasswordEmail(context)
            }

            is RecoverPasswordScreenIntent.ReSendRecoverPasswordEmail -> {
                sendRecoverPasswordEmail(context,true)
            }
        }
    }
}
