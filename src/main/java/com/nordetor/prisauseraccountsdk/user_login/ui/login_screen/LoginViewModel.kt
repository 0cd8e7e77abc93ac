/*
 * Runs the login screen: it keeps the form in a StateFlow, turns user intents into form changes or
 * a login request to AccountManager, and reacts to AccountManager's account state by updating the
 * form or sending one-shot navigation events. initialize must run before a login is submitted,
 * because the login outcome only comes back through the subscription it opens in viewModelScope.
 * processIntent validates the input and calls AccountManager.startLogin; success, activation and
 * errors then arrive as account states, and errors are routed to handleError. Navigation goes
 * through a SharedFlow with no replay, so the screen must be collecting it to see events.
 */
package com.nordetor.prisauseraccountsdk.user_login.ui.login_screen

import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.nordetor.prisauseraccountsdk.R
import com.nordetor.prisauseraccountsdk.auth_provider.InputAuthProvider
import com.nordetor.prisauseraccountsdk.common.domain.errors.DomainError
import com.nordetor.prisauseraccountsdk.common.domain.errors.NetworkError
import com.nordetor.prisauseraccountsdk.common.domain.errors.UnknownError
import com.nordetor.prisauseraccountsdk.common.domain.validators.isValidEmail
import com.nordetor.prisauseraccountsdk.common.domain.validators.isValidPassword
import com.nordetor.prisauseraccountsdk.common.extensions.collectIn
import com.nordetor.prisauseraccountsdk.user_account.AccountManager
import com.nordetor.prisauseraccountsdk.user_account.AccountState
import com.nordetor.prisauseraccountsdk.user_account.LoginMarcadoEvent
import com.nordetor.prisauseraccountsdk.user_account.logs.Logger
import com.nordetor.prisauseraccountsdk.user_account.logs.Loggers
import com.nordetor.prisauseraccountsdk.user_login.domain.UserDataValidator
import com.nordetor.prisauseraccountsdk.user_login.domain.errors.BadUserCredentialsError
import com.nordetor.prisauseraccountsdk.user_login.domain.errors.NewSocialUserMustRegisterFirst
import com.nordetor.prisauseraccountsdk.user_login.domain.errors.SocialUserWithoutPasswordError
import com.nordetor.prisauseraccountsdk.user_login.domain.errors.UserNotFoundError
import com.nordetor.prisauseraccountsdk.user_login.domain.errors.UserWithoutPasswordError
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

class LoginViewModel() : ViewModel() {

    /**
     * The single source of truth for the form; both processIntent and the account-state collector
     * write to it.
     */
    private val _state = MutableStateFlow(LoginScreenState())
    val state = _state.asStateFlow()

    /**
     * Default MutableSharedFlow: no replay and no buffer, so emit suspends until collectors take
     * the event, and an event sent with no collector is dropped; each emit therefore runs in its
     * own launched coroutine.
     */
    private val _navigationEvent = MutableSharedFlow<LoginNavigationEvent>()
    val navigationEvent = _navigationEvent.asSharedFlow()

    /**
     * Makes initialize idempotent, so repeated calls never open a second subscription.
     */
    private var _isInitialized = false
    val isInitialized get() = _isInitialized


    /**
     * Turns a DomainError into form feedback, clearing isLoading before choosing a branch so every
     * branch stops the spinner. Two error kinds navigate instead of only showing a message.
     */
    private fun handleError(error: DomainError, context: Context) {
        Loggers.vervose("Capturando error: $error")
        _state.update { it.copy(isLoading = false) }
        try {
            when(error) {
                is NewSocialUserMustRegisterFirst -> {
                    viewModelScope.launch {
                        _navigationEvent.emit(
                            LoginNavigationEvent.NavigateToRegisterSocialUser(requireNotNull(error.user))
                        )
                    }
                    return
                }
                is UserNotFoundError, is BadUserCredentialsError -> {
                    // Not-found and bad-credentials share one message, so the form does not reveal
                    // which of the two happened.
                    _state.update {
                        it.copy(
                            error = context.getString(R.string.email_or_pass_incorrect),
                            isLogInButtonEnabled = false
                        )
                    }
                }
                is SocialUserWithoutPasswordError, is UserWithoutPasswordError -> {

                    // The message comes from the error itself; the set-password screen then gets
                    // the email currently in the form.
                    _state.update {
                        it.copy(
                            error = error.message,
                            isLogInButtonEnabled = false
                        )
                    }

                    viewModelScope.launch {
                        _navigationEvent.emit(LoginNavigationEvent.NavigateToSetPassword(_state.value.email))
                    }
                    return
                }
                is NetworkError -> {
                    _state.update {
                        it.copy(
                            error = "No se ha podido conectar remotamente",
                            isLogInButtonEnabled = false
                        )
                    }
                }
                is UnknownError -> {
                    _state.update {
                        it.copy(
                            error = error.message,
                            isLogInButtonEnabled = false
                        )
                    }
                }
                else -> {
                    // Other errors only disable the button and leave any earlier error text as it
                    // was.
                    _state.update {
                        it.copy(
                            isLogInButtonEnabled = false
                        )
                    }
                }
            }
        } catch (e: Exception) {
            // Failures inside the branches, such as resource lookup, fall back to a generic
            // message.
            Loggers.onLoginError(e, Logger.InternalProcess.Login)
            _state.update {
                it.copy(
                    error = context.getString(R.string.unknown_error),
                    isLogInButtonEnabled = false
                )
            }
        }
    }
    /**
     * The context passed here is captured by the collector and used for error strings for as long
     * as viewModelScope lives; later calls with another context are ignored.
     */
    fun initialize(context: Context) {
        if (isInitialized) return
        _isInitialized = true

        AccountManager.internalAccountState.collectIn(viewModelScope) { accountState ->
            try {
                when (accountState) {
                    is AccountState.LoggedOut -> {
                        // Resets the form for a fresh attempt: no error, no spinner, button
                        // enabled.
                        _state.update {
                            it.copy(
                                error = "",
                                isLoading = false,
                                isLogInButtonEnabled = true,
                            )
                        }
                    }

                    is AccountState.NotActivated -> {
                        _state.update {
                            it.copy(
                                isLogInButtonEnabled = false
                            )
                        }

                        viewModelScope.launch {
                            // The activation screen receives the email carried by the account
                            // state, not the one typed in the form.
                            _navigationEvent.emit(LoginNavigationEvent.NavigateToActivation(accountState.email))
                        }
                    }

                    is AccountState.LoggedIn -> {
                        // Success is posted for every LoggedIn state, before the user-data check,
                        // so both the close and the complete-account paths are reported.
                        AccountManager.postMarcadoEvent(LoginMarcadoEvent.FormSuccess(
                            LoginMarcadoEvent.Screen.LOGIN))

                        // If UserDataValidator accepts the user, the login closes; otherwise the
                        // user is sent to complete the account.
                        if (UserDataValidator(accountState.account.user)) {
                            _state.update {
                                it.copy(
                                    error = "",
                                    isLoading = false,
                                    isLogInButtonEnabled = false
                                )
                            }

                            viewModelScope.launch {
                                _navigationEvent.emit(LoginNavigationEvent.CloseLogin)
                            }
                            // Ends handling of this emission only; the collector keeps receiving
                            // later states.
                            return@collectIn
                        }

                        viewModelScope.launch {
                            _navigationEvent.emit(
                                LoginNavigationEvent.NavigateToCompleteAccount(accountState.account.user)
                            )
                        }
                    }

                    is AccountState.Error -> {
                        handleError(accountState.error, context)
                    }

                    else -> {
                        // Any other account state is treated as in progress, which is the only
                        // place isLoading is set to true.
                        _state.update {
                            it.copy(
                                error = "",
                                isLoading = true,
                                isLogInButtonEnabled = false,
                            )
                        }
                    }
                }
            } catch (e: Exception) {
                // The try sits inside the collector's lambda, so a failure for one state is logged
                // and later states are still handled.
                Loggers.onLoginError(e, Logger.InternalProcess.Login)
            }
        }
    }

    /**
     * Handles UI intents synchronously; only the submit intent can start network work.
     */
    fun processIntent(intent: LoginScreenIntent, context: Context) {
        when(intent) {
            is LoginScreenIntent.EmailChanged -> {
                // Editing a field re-enables the button and clears that field's own error, but
                // keeps the general error until the next submit.
                _state.value = _state.value.copy(
                    email = intent.email,
                    isLogInButtonEnabled = true,
                    emailError = ""
                )
            }

            is LoginScreenIntent.PasswordChanged -> {
                _state.value = _state.value.copy(
                    password = intent.password,
                    isLogInButtonEnabled = true,
                    passwordError = ""
                )
            }

            is LoginScreenIntent.TogglePasswordVisibility -> {
                // The current value is read before update, and the lambda copies _state.value
                // rather than its argument.
                val isVisible = _state.value.isPasswordVisible
                _state.update {
                    _state.value.copy(
                        isPasswordVisible = !isVisible
                    )
                }
            }

            is LoginScreenIntent.LoginScreenSubmitted -> {
                // Clears the previous general error so a new attempt starts with no stale message.
                _state.value = _state.value.copy(
                    error = ""
                )

                val isValidEmail = state.value.email.isValidEmail()

                val emailError  = if (!isValidEmail) context.getString(
                    R.string.login_valid_email_needed
                ) else ""
                val passwordError = if (!state.value.password.isValidPassword()) {
                    context.getString(R.string.password_not_valid)
                } else {
                    ""
                }

                // Both field errors are written together, so one submit shows every invalid field
                // at once, for example a bad email and a bad password.
                _state.value = _state.value.copy(emailError = emailError, passwordError = passwordError)

                if (emailError.isNotEmpty() || passwordError.isNotEmpty()){
                    val errorMap = mutableMapOf<String, String>()
                    // Analytics codes are fixed: any failed email check is recorded as a format
                    // error, and any failed password check as an empty field, whatever the actual
                    // cause.
                    if (emailError.isNotEmpty()) errorMap["Email"]="formato_incorrecto"
                    if (passwordError.isNotEmpty()) errorMap["Password"]="campo_vacio"
                    AccountManager.postMarcadoEvent(LoginMarcadoEvent.FormError(errorMap, LoginMarcadoEvent.Screen.LOGIN))

                }else{
                    // Valid input starts the login with the current email and password; the
                    // outcome comes back through the subscription opened in initialize.
                    with(state.value){
                        AccountManager.startLogin(InputAuthProvider.UserAuthProviderInput(
                            email = email,
                            password = password
                        ))
                    }
                }
            }
        }
    }
}
