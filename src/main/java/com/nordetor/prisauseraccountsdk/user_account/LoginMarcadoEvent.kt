/*
 * Defines a sealed set of events for the login and register screens. These cover form validation
 * results, moves between the two screens, and the login and registration steps. Screen says which
 * form a result belongs to.
 */
package com.nordetor.prisauseraccountsdk.user_account

sealed class LoginMarcadoEvent {
    enum class Screen { LOGIN, REGISTER}
    /**
     * The errors map holds string keys and string messages, and screen says which form produced
     * them.
     */
    data class FormError(val errors: Map<String, String>, val screen: Screen): LoginMarcadoEvent()
    data class FormSuccess(val screen: Screen): LoginMarcadoEvent()
    data object NavigateFromLoginToRegister : LoginMarcadoEvent()
    data object NavigateFromRegisterToLogin : LoginMarcadoEvent()

    /**
     * These events are data objects with no payload, so each one only signals that its step
     * happened.
     */
    data object UserLoginInit : LoginMarcadoEvent()
    data object UserLogin : LoginMarcadoEvent()
    data object UserRegister : LoginMarcadoEvent()
    data object UserRegisterInit : LoginMarcadoEvent()
    data object UserPreRegister : LoginMarcadoEvent()
}
