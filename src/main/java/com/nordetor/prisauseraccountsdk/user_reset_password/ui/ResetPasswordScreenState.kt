/*
 * Immutable snapshot of the reset password screen; every field has a default, so
 * ResetPasswordScreenState() starts INITIAL with the password hidden.
 */
package com.nordetor.prisauseraccountsdk.user_reset_password.ui

data class ResetPasswordScreenState(
    val password: String = "",
    val comparisonPassword: String = "",
    val isPasswordVisible: Boolean = false,
    val error: String = "",
    val emailError: String = "",
    val screenState: ScreenState = ScreenState.INITIAL
) {
    enum class ScreenState {
        INITIAL,
        LOADING,
        SUCCESS,
        ERROR
    }
}
