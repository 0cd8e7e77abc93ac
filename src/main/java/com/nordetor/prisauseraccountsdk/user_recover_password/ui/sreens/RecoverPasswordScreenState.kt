/*
 * Recovery form snapshot that starts with an empty email and error, the send button disabled, and
 * loading off.
 */
package com.nordetor.prisauseraccountsdk.user_recover_password.ui.sreens

data class RecoverPasswordScreenState(
    val email: String = "",
    val isSendEmailButtonEnabled: Boolean = false,
    val error: String = "",
    val isLoading: Boolean = false
)
