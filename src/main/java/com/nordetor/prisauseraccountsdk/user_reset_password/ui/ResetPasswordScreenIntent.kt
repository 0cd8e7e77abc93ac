/*
 * User actions on the reset password screen: editing the password or its confirmation, toggling
 * visibility, and submitting the update.
 */
package com.nordetor.prisauseraccountsdk.user_reset_password.ui

sealed class ResetPasswordScreenIntent {
    data class NewPassword(val password: String) : ResetPasswordScreenIntent()
    data class NewComparisonPassword(val comparisonPassword: String) : ResetPasswordScreenIntent()
    data object TogglePasswordVisibility : ResetPasswordScreenIntent()
    data object UpdatePassword : ResetPasswordScreenIntent()
}
