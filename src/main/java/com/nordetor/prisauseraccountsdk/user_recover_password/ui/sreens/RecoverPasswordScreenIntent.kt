/*
 * Inputs the recovery screen can raise: an edited email address, a first send request, or a resend
 * request.
 */
package com.nordetor.prisauseraccountsdk.user_recover_password.ui.sreens

sealed class RecoverPasswordScreenIntent {
    data class EmailChanged(val newEmail: String) : RecoverPasswordScreenIntent()
    data object ReSendRecoverPasswordEmail : RecoverPasswordScreenIntent()
    data object SendRecoverPasswordEmail : RecoverPasswordScreenIntent()
}
