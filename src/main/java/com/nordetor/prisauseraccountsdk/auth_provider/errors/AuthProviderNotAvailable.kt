/*
 * Singleton DomainError with a fixed code, saying AccountManager is not set up for the chosen
 * provider.
 */
package com.nordetor.prisauseraccountsdk.auth_provider.errors

import com.nordetor.prisauseraccountsdk.common.domain.errors.DomainError

internal object AuthProviderNotAvailable:
    DomainError(4.0, message = "AccountManager is not set up for use the selected provider")
