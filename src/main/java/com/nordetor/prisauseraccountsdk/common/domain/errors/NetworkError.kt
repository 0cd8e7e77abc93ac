/*
 * Sets code 400.0 and uses the cause's message, or a fallback if null.
 */
package com.nordetor.prisauseraccountsdk.common.domain.errors

data class NetworkError(val ex : Throwable) : DomainError(400.0, ex.message ?: "UNKNOWN ERROR", ex){

    constructor(message : String) : this(Exception(message))
}
