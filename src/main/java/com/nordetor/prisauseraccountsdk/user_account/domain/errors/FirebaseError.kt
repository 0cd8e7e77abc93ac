/*
 * Wraps a Firebase failure message in a DomainError, always passing 6.0 first.
 */
package com.nordetor.prisauseraccountsdk.user_account.domain.errors

import com.nordetor.prisauseraccountsdk.common.domain.errors.DomainError

class FirebaseError(message: String) :
    DomainError(6.0, message)
