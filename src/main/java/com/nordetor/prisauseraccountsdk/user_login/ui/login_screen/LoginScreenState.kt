/*
 * Holds the whole login screen state as one immutable data class, so changes are made by copying.
 * With its defaults, a new state is blank, idle and has its login button disabled.
 */
package com.nordetor.prisauseraccountsdk.user_login.ui.login_screen

data class LoginScreenState(
    val email: String = "",
    val password: String = "",
    val error:String = "",
    val emailError: String = "",
    val passwordError: String = "",
    val isLogInButtonEnabled: Boolean = false,
    val isLoading: Boolean = false,
    val isPasswordVisible: Boolean = false,
    val ctivateAccount:Boolean =false
)
