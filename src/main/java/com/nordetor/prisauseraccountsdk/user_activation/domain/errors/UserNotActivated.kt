/*
 * Domain error with the fixed code 600.0 that holds the email which exists but is still inactive.
 */
package com.nordetor.prisauseraccountsdk.user_activation.domain.errors

import com.nordetor.prisauseraccountsdk.common.domain.errors.DomainError

data class UserNotActivated(val email: String)
    : DomainError(600.0, "El email ya existe en el sistema en estado inactivo")
