/*
 * Outcomes the recovery screen can report: a sent email, a resent email, or a failure carrying a
 * DomainError.
 */
package com.nordetor.prisauseraccountsdk.user_recover_password.ui.sreens

import com.nordetor.prisauseraccountsdk.common.domain.errors.DomainError

sealed class RecoverPasswordEvent {
    data object EmailSent : RecoverPasswordEvent()
    data object ReEmailSent : RecoverPasswordEvent()
    data class Error(val error: DomainError) : RecoverPasswordEvent()
}
