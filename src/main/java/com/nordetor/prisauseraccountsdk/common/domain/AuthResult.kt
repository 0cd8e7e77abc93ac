/*
 * Wraps an outcome as either a payload or a DomainError; getResult returns the payload, or null
 * for Error.
 */
package com.nordetor.prisauseraccountsdk.common.domain

import com.nordetor.prisauseraccountsdk.common.domain.errors.DomainError

sealed class AuthResult<out T> {
    data class Success<T>(val data: T) : AuthResult<T>()
    data class Error(val error: DomainError) : AuthResult<Nothing>()

    fun getResult(): T? {
        return when (this) {
            is Success -> data
            is Error -> null
        }
    }

}
