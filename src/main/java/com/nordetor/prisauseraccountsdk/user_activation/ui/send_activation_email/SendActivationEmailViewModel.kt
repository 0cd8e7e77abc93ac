/*
 * Sends an activation email to one address at most once a minute, using a timestamp kept in
 * LoginPreferences. A send starts when the view model is created and again on each
 * SendActivationEmail intent. Each attempt sets isLoading, calls the use case and emits success or
 * error on the event flow. Only a non-error result writes the timestamp.
 */
package com.nordetor.prisauseraccountsdk.user_activation.ui.send_activation_email

import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.nordetor.prisauseraccountsdk.R
import com.nordetor.prisauseraccountsdk.common.data.preferences.LoginPreferences
import com.nordetor.prisauseraccountsdk.common.domain.AuthResult
import com.nordetor.prisauseraccountsdk.user_activation.domain.SendActivationEmailUserUseCase
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

internal class SendActivationEmailViewModel(
    private val email: String,
    private val activateUserUseCase: SendActivationEmailUserUseCase
) : ViewModel() {
    private val _state = MutableStateFlow(SendActivationEmailScreenState())
    val state: StateFlow<SendActivationEmailScreenState> = _state.asStateFlow()
    /**
     * Has no replay, so an event reaches only collectors that are active when it is emitted.
     */
    private val _navigationEvent = MutableSharedFlow<SendActivationEmailNavigationEvent>()
    val navigationEvent = _navigationEvent.asSharedFlow()

    init {
        sendActivationEmail()
    }

    // At most one email per minute
    private fun canSentEmail(): Boolean {
        // Example: with a send at 10,000 ms, a check at 69,999 ms gives 59,999 and returns false,
        // while a check at 70,000 ms returns true.
        return System.currentTimeMillis() - LoginPreferences.lastEmailSent >= 60000
    }

    private fun sendActivationEmail() {
        // Returns without any event while a send is running or the minute has not passed.
        if (_state.value.isLoading || !canSentEmail()) return

        _state.update { it.copy(isLoading = true) }
        viewModelScope.launch {

            when (val result = activateUserUseCase(email)) {
                is AuthResult.Error -> _navigationEvent.emit(
                    SendActivationEmailNavigationEvent.SendEmailError(result.error.message)
                )
                else -> {
                    // This is written only on a non-error result, so after an error the next
                    // attempt is limited only by isLoading.
                    LoginPreferences.lastEmailSent = System.currentTimeMillis()
                    _navigationEvent.emit(SendActivationEmailNavigationEvent.SendEmailSuccess)
                }
            }
            // Keep the loading state a few seconds after the request
            delay(5000)
            _state.update { it.copy(isLoading = false) }
        }
    }

    fun processIntent(intent: SendActivationEmailScreenIntent, context: Context) {
        when (intent) {
            is SendActivationEmailScreenIntent.SendActivationEmail -> {
                // The throttle is checked here, before sendActivationEmail, so the user gets a
                // message. A call made while isLoading is true still returns silently.
                if (!canSentEmail()) {
                    viewModelScope.launch {
                        _navigationEvent.emit(
                            SendActivationEmailNavigationEvent.SendEmailError(
                                context.getString(R.string.loginsdk_send_email_minute)
                            )
                        )
                    }
                } else sendActivationEmail()
            }
        }
    }
}
