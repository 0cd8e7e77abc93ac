/*
 * Lists each user action on the login screen as a sealed intent. The edit cases carry the new
 * text, while toggle and submit carry nothing.
 */
package com.nordetor.prisauseraccountsdk.user_login.ui.login_screen

sealed class LoginScreenIntent {

    data class EmailChanged(val email: String) : LoginScreenIntent()

    data class PasswordChanged(val password: String) : LoginScreenIntent()

    data object TogglePasswordVisibility : LoginScreenIntent()

    data object LoginScreenSubmitted : LoginScreenIntent()

}
