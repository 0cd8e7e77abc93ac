/*
 * Singleton domain error with the fixed code 666.0 for an already-activated user.
 */
package com.nordetor.prisauseraccountsdk.user_activation.domain.errors

import com.nordetor.prisauseraccountsdk.common.domain.errors.DomainError

data object UserAlreadyActivated : DomainError(666.0, "User is already activated")
