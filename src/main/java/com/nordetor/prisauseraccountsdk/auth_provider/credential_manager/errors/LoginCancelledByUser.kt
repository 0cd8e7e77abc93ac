/*
 * Singleton DomainError for a Credential Manager login the user cancelled, with fixed code and
 * message.
 */
package com.nordetor.prisauseraccountsdk.auth_provider.credential_manager.errors

import com.nordetor.prisauseraccountsdk.common.domain.errors.DomainError

internal object LoginCancelledByUser :
    DomainError(
        7.0,
        message = "Login with google Credential Manager cancelled by user"
    )
