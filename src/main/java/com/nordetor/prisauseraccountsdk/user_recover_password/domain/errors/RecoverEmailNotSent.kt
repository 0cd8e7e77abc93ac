/*
 * Wraps a failed recovery-email send in a DomainError with the fixed message "Email not sent".
 */
package com.nordetor.prisauseraccountsdk.user_recover_password.domain.errors

import com.nordetor.prisauseraccountsdk.common.domain.errors.DomainError

data class RecoverEmailNotSent(val code: Double, val ex: Exception) :
    DomainError(code, "Email not sent", ex)
