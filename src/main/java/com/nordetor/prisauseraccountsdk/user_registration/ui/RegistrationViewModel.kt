/*
 * Drives a registration form by holding each field as a pair of value and error message in a
 * StateFlow, validating those fields and then calling one of three use cases: social registration,
 * modification of an existing user, or classic password registration. It also listens to the
 * shared AccountManager account state. A LoggedIn, NotActivated or Error state becomes either a
 * one-shot navigation event or an error in the screen state. At construction it resets the account
 * state, fetches privacy preferences if none are cached, subscribes, and only then prefills from a
 * social or existing user, which may submit straight away. The screen sends intents through
 * processIntent and observes state and navigationEvent.
 */
package com.nordetor.prisauseraccountsdk.user_registration.ui

import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.nordetor.prisauseraccountsdk.R
import com.nordetor.prisauseraccountsdk.auth_provider.SocialNetworkUser
import com.nordetor.prisauseraccountsdk.common.data.preferences.LoginPreferences
import com.nordetor.prisauseraccountsdk.common.domain.AuthResult
import com.nordetor.prisauseraccountsdk.common.domain.errors.DomainError
import com.nordetor.prisauseraccountsdk.common.domain.errors.UnknownError
import com.nordetor.prisauseraccountsdk.common.domain.models.User
import com.nordetor.prisauseraccountsdk.common.domain.validators.isValidEmail
import com.nordetor.prisauseraccountsdk.common.domain.validators.isValidInput
import com.nordetor.prisauseraccountsdk.common.domain.validators.isValidPassword
import com.nordetor.prisauseraccountsdk.common.extensions.collectIn
import com.nordetor.prisauseraccountsdk.common.extensions.isNull
import com.nordetor.prisauseraccountsdk.common.extensions.toDate
import com.nordetor.prisauseraccountsdk.user_account.AccountManager
import com.nordetor.prisauseraccountsdk.user_account.AccountState
import com.nordetor.prisauseraccountsdk.user_account.AuthProviderType
import com.nordetor.prisauseraccountsdk.user_account.LoginMarcadoEvent
import com.nordetor.prisauseraccountsdk.user_account.logs.Logger
import com.nordetor.prisauseraccountsdk.user_account.logs.Loggers
import com.nordetor.prisauseraccountsdk.user_login.domain.UserDataValidator
import com.nordetor.prisauseraccountsdk.user_login.domain.errors.EmailUserAlreadyRegisteredWithSocial
import com.nordetor.prisauseraccountsdk.user_login.domain.errors.NewSocialUserMustRegisterFirst
import com.nordetor.prisauseraccountsdk.user_privacy_preferences.domain.GetUserPrivacyPreferenesUserCase
import com.nordetor.prisauseraccountsdk.user_privacy_preferences.domain.PrivacyPreferences
import com.nordetor.prisauseraccountsdk.user_registration.domain.ModifyUserUseCase
import com.nordetor.prisauseraccountsdk.user_registration.domain.RegisterSocialUserUseCase
import com.nordetor.prisauseraccountsdk.user_registration.domain.RegisterUserUseCase
import com.nordetor.prisauseraccountsdk.user_registration.domain.errors.PasswordIncorrect
import java.util.Date
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

/**
 * socialUser and user are optional prefill sources. If either is set, tryInitUserData fills the
 * form and may submit it during construction; if both are null, the form starts empty for a
 * classic registration with a password.
 */
internal class RegistrationViewModel(
    private val registerUserUseCase: RegisterUserUseCase,
    private val registerSocialUserUseCase: RegisterSocialUserUseCase,
    private val modifyUserUseCase: ModifyUserUseCase,
    private val getUserPrivacyPreferencesRepositoryUserCase: GetUserPrivacyPreferenesUserCase,

    socialUser: SocialNetworkUser? = null,
    user: User? = null,

    ) : ViewModel() {

    // UI State
    private val _state = MutableStateFlow(RegistrationScreenState(socialUser = socialUser))
    /**
     * Each form field is a Pair of the typed value and its error message, where an empty string
     * means no error; processIntent clears that message whenever the value changes.
     */
    val state: StateFlow<RegistrationScreenState> = _state.asStateFlow()

    // Navigation events
    private val _navigationEvent = MutableSharedFlow<RegistrationEvent>()
    /**
     * A MutableSharedFlow with default arguments has no replay and no buffer, so emit suspends
     * until every current collector takes the event, and an event emitted while nothing collects
     * is dropped.
     */
    val navigationEvent: SharedFlow<RegistrationEvent> = _navigationEvent.asSharedFlow()

    init {
        // Sets the shared account state to LoggedOut before the subscription below is made, so
        // this screen begins from a logged-out account.
        AccountManager.updateAccountState(AccountState.LoggedOut)
        // Preferences are fetched only when LoginPreferences has none cached.
        // updatePrivacyPreferences writes the fetched value back to that cache and onCleared
        // empties it, so one fetch serves a screen's lifetime; a failed fetch is ignored.
        if (LoginPreferences.temporalPrivacyPreferences == null)
            viewModelScope.launch {
                val result = getUserPrivacyPreferencesRepositoryUserCase()
                if (result is AuthResult.Success) {
                    updatePrivacyPreferences(
                        (result as AuthResult.Success<PrivacyPreferences>).data
                    )
                }
            }
        // Subscribe to account changes
        AccountManager.internalAccountState.collectIn(viewModelScope) { accountState ->
            try {
                // LoggedOut and LoggingIn need no action here; only Error, LoggedIn and
                // NotActivated change the state or navigate.
                when (accountState) {
                    is AccountState.Error -> {
                        handleError(accountState.error)
                    }

                    is AccountState.LoggedIn -> {
                        // When UserDataValidator rejects the logged-in user, navigation goes to
                        // the complete-account screen with that user and no success event is
                        // posted.
                        if (!UserDataValidator(accountState.account.user)) {
                            // emit suspends, so each navigation runs in its own coroutine in
                            // viewModelScope.
                            viewModelScope.launch {
                                _navigationEvent.emit(
                                    RegistrationEvent.NavigateToCompleteAccount(
                                        accountState.account.user
                                    )
                                )
                            }
                        } else {
                            // The form-success event is posted before the navigation is emitted,
                            // and the navigation carries the account's provider type.
                            viewModelScope.launch {
                                AccountManager.postMarcadoEvent(
                                    LoginMarcadoEvent.FormSuccess(
                                        LoginMarcadoEvent.Screen.REGISTER
                                    )
                                )
                                _navigationEvent.emit(RegistrationEvent.UserLoggedIn(accountState.account.providerType))
                            }
                        }
                    }

                    is AccountState.LoggedOut -> {
                    }

                    is AccountState.LoggingIn -> {

                    }

                    is AccountState.NotActivated -> {
                        // NotActivated also counts as a form success, and the activation request
                        // always carries the CLASSIC provider type together with the state's
                        // email.
                        viewModelScope.launch {
                            AccountManager.postMarcadoEvent(
                                LoginMarcadoEvent.FormSuccess(
                                    LoginMarcadoEvent.Screen.REGISTER
                                )
                            )
                            _navigationEvent.emit(
                                RegistrationEvent.UserActivationRequested(
                                    accountState.email,
                                    AuthProviderType.CLASSIC
                                )
                            )
                        }
                    }
                }
            } catch (ex: Exception) {
                // A failure while handling a state is logged under the Register process instead of
                // ending the collection.
                Loggers.onLoginError(ex, Logger.InternalProcess.Register)
            }
        }

        // Runs after the subscription exists; with a prefill user it may validate and start a
        // registration at once.
        tryInitUserData(socialUser = socialUser, user = user)

    }


    /**
     * Returns validity plus a map from field key to an error code ("formato_incorrecto" or
     * "campo_vacio") that registerUser sends in the FormError event, and writes localized messages
     * into the state. With a null context, as tryInitUserData passes, the messages become empty
     * strings. For example, if the name and email validators both fail in classic mode, the result
     * is (false, {Name=campo_vacio, Email=formato_incorrecto}).
     */
    private fun checkUserInputs(context: Context?): Pair<Boolean, Map<String, String>> {
        // Every check reads this single snapshot; each update replaces only the error half of one
        // field on the current state.
        val state = _state.value
        val errors = mutableMapOf<String, String>()

        var isValid = true
        // Social branch: checks email, birthday, name, surname and the privacy checkbox, never a
        // password, and returns without running the checks below.
        if (state.isValidatingSocialNetworkUser()) {
            if (!state.email.first.isValidEmail()) {
                _state.update {
                    it.copy(
                        email = state.email.copy(
                            second = context?.getString(R.string.login_valid_email_needed) ?: ""
                        )
                    )
                }
                errors["Email"] = "formato_incorrecto"
                isValid = false
            }

            // The birthday must be set and not after the current instant; a date of tomorrow makes
            // Date().before(...) true and is rejected.
            if (state.birthday.first.isNull() || Date().before(state.birthday.first)) {
                _state.update {
                    it.copy(
                        birthday = state.birthday.copy(
                            second = context?.getString(R.string.login_birthday_neded) ?: ""
                        )
                    )
                }
                errors["BornDate"] = "campo_vacio"
                isValid = false
            }

            if (!state.name.first.isValidInput()) {
                _state.update {
                    it.copy(
                        name = state.name.copy(
                            second = context?.getString(R.string.register_fix_name) ?: ""
                        )
                    )
                }

                errors["Name"] = "campo_vacio"
                isValid = false
            }

            if (!state.lastName.first.isValidInput()) {
                _state.update {
                    it.copy(
                        lastName = state.lastName.copy(
                            second = context?.getString(R.string.login_surname_needed) ?: ""
                        )
                    )
                }

                errors["LastName"] = "campo_vacio"
                isValid = false
            }

            // A missing privacy acceptance goes into the screen-wide error as an UnknownError, not
            // into a field pair.
            if (!state.isPrivacyPoliticsChecked) {
                _state.update {
                    it.copy(
                        error = UnknownError(
                            context?.getString(R.string.loginsdk_errors_accept_preferences) ?: ""
                        )
                    )
                }
                errors["Privacity"] = "campo_vacio"
                isValid = false
            }


            return Pair(
                first = isValid,
                second = errors.toMap()
            )

        }


        // Non-social path, used for both classic registration and modification of an existing
        // user.
        if (!state.name.first.isValidInput()) {
            _state.update {
                it.copy(
                    name = state.name.copy(
                        second = context?.getString(R.string.register_fix_name) ?: ""
                    )
                )
            }

            errors["Name"] = "campo_vacio"
            isValid = false
        }

        if (!state.lastName.first.isValidInput()) {
            _state.update {
                it.copy(
                    lastName = state.lastName.copy(
                        second = context?.getString(R.string.login_surname_needed) ?: ""
                    )
                )
            }

            errors["LastName"] = "campo_vacio"
            isValid = false
        }

        if (!state.email.first.isValidEmail()) {
            _state.update {
                it.copy(
                    email = state.email.copy(
                        second = context?.getString(R.string.login_valid_email_needed) ?: ""
                    )
                )
            }
            errors["Email"] = "formato_incorrecto"
            isValid = false
        }
        // Password rules apply only to classic registration, when neither a social user nor an
        // existing user is present.
        if (state.socialUser == null && state.user == null) {
            if (!state.password.first.isValidPassword()) {
                _state.update {
                    it.copy(
                        password = state.password.copy(
                            second = context?.getString(R.string.login_valid_password_needed) ?: ""
                        )
                    )
                }

                errors["Password"] = "campo_vacio"
                isValid = false
            }


            // Plain string equality, so "abc" and "abd" fail even if each would pass
            // isValidPassword.
            if (state.passwordCheck.first != state.password.first) {
                _state.update {
                    it.copy(
                        passwordCheck = state.passwordCheck.copy(
                            second = context?.getString(
                                R.string.login_passwords_are_not_the_same
                            ) ?: ""
                        )
                    )
                }

                errors["PasswordChecked"] = "campo_vacio"
                isValid = false
            }
        }

        if (state.birthday.first.isNull() || Date().before(state.birthday.first)) {
            _state.update {
                it.copy(
                    birthday = state.birthday.copy(
                        second = context?.getString(R.string.login_birthday_neded) ?: ""
                    )
                )
            }
            errors["BornDate"] = "campo_vacio"
            isValid = false
        }
        _state.update { it.copy() }
        // The privacy checkbox is required here only for classic registration; both prefill paths
        // set it to true anyway.
        if (state.socialUser == null && state.user == null) {
            if (!state.isPrivacyPoliticsChecked) {
                _state.update {
                    it.copy(
                        error = UnknownError(
                            context?.getString(R.string.loginsdk_errors_accept_preferences) ?: ""
                        )
                    )
                }
                errors["Privacity"] = "campo_vacio"
                isValid = false
            }
        }

        return Pair(
            first = isValid,
            second = errors.toMap()
        )
    }

    /**
     * Maps a domain error to one of four reactions: restart as a social registration, an error on
     * the password field, a log entry with a reset of the account state, or the screen-wide error.
     */
    private fun handleError(error: DomainError) {
        when (error) {
            is NewSocialUserMustRegisterFirst -> {
                try {
                    val socialUser = error.user
                    // Without a social user, the error is only logged and the state is left as it
                    // is.
                    if (socialUser == null) {
                        Loggers.onLoginError(
                            IllegalArgumentException(
                                "Social user can't be null"
                            )
                        )
                        return
                    }
                    // The whole state is replaced rather than copied, dropping typed values and
                    // earlier errors; tryInitUserData then prefills from the social user and may
                    // submit at once.
                    _state.update {
                        RegistrationScreenState(
                            socialUser = socialUser,
                        )
                    }
                    tryInitUserData(socialUser = socialUser)
                } catch (ex: Throwable) {
                    // Failures here are logged and surfaced through state.error
                    Loggers.onLoginError(ex, Logger.InternalProcess.Register)
                    _state.update {
                        it.copy(
                            error = UnknownError(ex.message ?: "")
                        )
                    }
                }
            }

            is PasswordIncorrect -> {
                // Keeps the typed password and attaches the error's msg as that field's error.
                val password = _state.value.password
                _state.update {
                    it.copy(
                        password = Pair(password.first, error.msg)
                    )
                }
            }

            is EmailUserAlreadyRegisteredWithSocial -> {
                // Only logs a message and sets the account state back to LoggedOut; nothing is
                // written to the screen state here.
                val m =
                    if (_state.value.isValidatingSocialNetworkUser()) "Usuario ya registrado con email" else "Usuario ya registrado con red social"
                Loggers.vervose(m)
                AccountManager.updateAccountState(AccountState.LoggedOut)
            }

            else -> {
                // Any other error becomes the screen-wide error until a ClearError intent resets
                // it.
                _state.update {
                    it.copy(
                        error = error
                    )
                }
            }
        }

    }

    /**
     * Applies default consents, validates, and on success runs the matching use case in a
     * coroutine, keeping isLoading true until the result has been handled.
     */
    private fun registerUser(context: Context?) {
        try {
            // Accept the terms and every consent when the privacy preferences were not shown
            if(!state.value.isPrivacyPreferencesShown){
                // If privacyPreferences is null, the copy is null as well, and
                // updatePrivacyPreferences(null) then puts a default PrivacyPreferences() in state
                // while caching null.
                val privacyPreferences = state.value.privacyPreferences?.copy(
                    robinson3 = true,
                    consentPreferences = state.value.privacyPreferences?.consentPreferences?.map {
                        it.copy(isChecked = true)
                    } ?: emptyList())

                _state.value = _state.value.copy(
                    privacyPreferences = privacyPreferences
                )

                updatePrivacyPreferences(privacyPreferences)
            }
            // Validation runs after the consent step, so the preferences are already changed even
            // if validation fails.
            val (isValid, errors) = checkUserInputs(context)
            // A failed validation posts FormError with the error map and returns before isLoading
            // is set.
            if (!isValid) {
                AccountManager.postMarcadoEvent(
                    LoginMarcadoEvent.FormError(
                        errors,
                        LoginMarcadoEvent.Screen.REGISTER
                    )
                )
                return
            }

            // Set before launching; the coroutine resets it at its end.
            _state.value = _state.value.copy(isLoading = true)
            viewModelScope.launch {
                // Reads the state again inside the coroutine, so the use case gets the values
                // current when the coroutine runs.
                val state = _state.value
                // The use case is chosen by isValidatingSocialNetworkUser first, then
                // isValidatingNormalUser, with classic registration otherwise.
                val result = if (state.isValidatingSocialNetworkUser()) {
                    val socialNetworkUser = state.socialUser
                        ?: throw IllegalArgumentException("Required value was null.")
                    // The birthday!! in each call relies on checkUserInputs having rejected a null
                    // birthday before the launch.
                    registerSocialUserUseCase(
                        email = state.email.first,
                        name = state.name.first,
                        lastName = state.lastName.first,
                        birthday = state.birthday.first!!,
                        privacyPreferences = state.privacyPreferences,
                        socialNetworkId = socialNetworkUser.socialNetworkId,
                        socialNetworkUserId = socialNetworkUser.id,
                        socialNetworkToken = socialNetworkUser.token
                    )
                } else if (state.isValidatingNormalUser()) {
                    val newUser = state.user
                        ?: throw IllegalArgumentException("Required value was null.")
                    // Modification passes no privacy preferences, sends the last name as both
                    // surname and lastName, and hands over the existing user as userCache.
                    modifyUserUseCase(
                        userId = newUser.id,
                        surname = state.lastName.first,
                        name = state.name.first,
                        email = state.email.first,
                        birthday = state.birthday.first!!,
                        lastName = state.lastName.first,
                        privacyPreferences = null,
                        userCache = newUser
                    )
                } else {
                    registerUserUseCase(
                        name = state.name.first,
                        email = state.email.first,
                        password = state.password.first,
                        birthday = state.birthday.first!!,
                        lastName = state.lastName.first,
                        privacyPreferences = state.privacyPreferences
                    )
                }
                _state.value = _state.value.copy()
                // On an error, state.error is set first and then handleError may replace it or,
                // for NewSocialUserMustRegisterFirst, replace the whole state.
                when (result) {
                    is AuthResult.Error -> {
                        _state.value = _state.value.copy(
                            error = result.error
                        )
                        handleError(result.error)
                    }

                    is AuthResult.Success -> {
                        // emit suspends until the collectors receive the event, so isLoading is
                        // reset only afterwards.
                        _navigationEvent.emit(RegistrationEvent.CloseLoginActivity)
                    }
                }
                // Applies to whatever state handleError left, including a state that was replaced.
                _state.value = _state.value.copy(isLoading = false)
            }
        } catch (ex: Exception) {
            Loggers.onLoginError(ex, Logger.InternalProcess.Register)
        }
    }

    /**
     * A social user takes precedence over an existing user. Each path prefills the form, validates
     * silently with a null context, and submits only if everything passes; otherwise the filled
     * form waits for the user.
     */
    private fun tryInitUserData(socialUser: SocialNetworkUser? = null, user: User? = null) {
        if (socialUser != null) {

            // Fields start without errors, the privacy box counts as accepted, and
            // welcomeAlreadyShown is reset to false.
            _state.value = _state.value.copy(
                socialUser = socialUser,

                name = Pair(socialUser.name, ""),
                lastName = Pair(socialUser.lastName, ""),
                email = Pair(socialUser.email, ""),
                birthday = Pair(socialUser.birthday.toDate(), ""),
                isPrivacyPoliticsChecked = true,
                welcomeAlreadyShown = false
            )
            // A birthday that toDate cannot turn into a date fails here, which leaves the form for
            // manual completion.
            if (!checkUserInputs(null).first) {
                return
            }

            registerUser(null)
        } else if (user != null) {
            _state.value = _state.value.copy(
                name = Pair(user.name, ""),
                lastName = Pair("${user.lastName1} ${user.lastName2}".trim(), ""),
                email = Pair(user.email, ""),
                birthday = Pair(user.bornDate.toDate(), ""),
                isPrivacyPoliticsChecked = true,
                user = user
            )

            if (!checkUserInputs(null).first) {
                return
            }

            registerUser(null)
        }
    }

    override fun onCleared() {
        super.onCleared()
        // Clears the cached preferences so the next registration screen fetches them again in
        // init.
        LoginPreferences.temporalPrivacyPreferences = null
        _state.value = _state.value.copy()
    }

    /**
     * Field intents store the new value with an empty error, the toggles invert their flags, and
     * RegisterUser passes its context so validation messages can be localized.
     */
    fun processIntent(intent: RegistrationScreenIntent) {
        when (intent) {
            is RegistrationScreenIntent.BirthdayChanged -> {
                _state.update { it.copy(birthday = Pair(intent.newBirthday, "")) }
            }

            is RegistrationScreenIntent.EmailChanged -> {
                _state.update { it.copy(email = Pair(intent.newEmail, "")) }
            }

            is RegistrationScreenIntent.NameChanged -> {
                _state.update { it.copy(name = Pair(intent.newName, "")) }
            }

            is RegistrationScreenIntent.PasswordChanged -> {
                _state.update { it.copy(password = Pair(intent.newPassword, "")) }
            }

            is RegistrationScreenIntent.PasswordCheckChanged -> {
                _state.update { it.copy(passwordCheck = Pair(intent.newPasswordCheck, "")) }
            }

            is RegistrationScreenIntent.SurnameChanged -> {
                _state.update { it.copy(lastName = Pair(intent.newLastName, "")) }
            }

            is RegistrationScreenIntent.TogglePrivacyPoliticsCheck -> {
                _state.update { it.copy(isPrivacyPoliticsChecked = !it.isPrivacyPoliticsChecked) }
            }

            is RegistrationScreenIntent.TogglePasswordVisibility -> {
                _state.update { it.copy(isPasswordVisible = !it.isPasswordVisible) }
            }

            is RegistrationScreenIntent.RegisterUser -> {
                registerUser(intent.context)
            }

            is RegistrationScreenIntent.GoToConfigurations -> {
                viewModelScope.launch {
                    // Marks the preferences as shown before navigating, so a later registerUser
                    // keeps the user's own consent choices.
                    _state.update { it.copy(isPrivacyPreferencesShown = true) }
                    _navigationEvent.emit(RegistrationEvent.GoToConfiguration)
                }
            }

            is RegistrationScreenIntent.ClearError -> {
                // Clears only the screen-wide error; field error messages stay until their values
                // change.
                _state.value = _state.value.copy(error = null)
            }

            else -> {}
        }
    }


    /**
     * A null argument puts a default PrivacyPreferences() into the state but caches null, so a
     * later init would fetch the preferences again.
     */
    fun updatePrivacyPreferences(preferences: PrivacyPreferences?) {
        _state.value = _state.value.copy(
            privacyPreferences = preferences ?: PrivacyPreferences()
        )
        LoginPreferences.temporalPrivacyPreferences = preferences
    }

    /**
     * Records in the state that the welcome has been displayed; a social prefill in
     * tryInitUserData sets the flag back to false.
     */
    fun welcomeShown() {
        _state.value = _state.value.copy(
            welcomeAlreadyShown = true
        )
    }
}
