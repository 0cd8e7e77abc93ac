/*
 * Shared singleton DomainError instance that carries a fixed numeric code and message.
 */
package com.nordetor.prisauseraccountsdk.auth_provider.credential_manager.errors

import com.nordetor.prisauseraccountsdk.common.domain.errors.DomainError

internal object NoCredentialsForCredentialManagerError:
    DomainError(144877.0, message = "")
