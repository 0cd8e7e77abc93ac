/*
 * Domain error for an unsent activation email; the cause is wrapped in a new Exception.
 */
package com.nordetor.prisauseraccountsdk.user_activation.domain.errors

import com.nordetor.prisauseraccountsdk.common.domain.errors.DomainError

class UserActivationEmailNotSent(code: Double, error: Exception) :
    DomainError(
        code,
        "Activation email not sent",
        Exception(error)
    )
