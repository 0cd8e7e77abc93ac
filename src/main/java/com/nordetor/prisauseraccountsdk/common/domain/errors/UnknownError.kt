/*
 * Sets code 666.0; a plain message is wrapped in an Exception as the cause.
 */
package com.nordetor.prisauseraccountsdk.common.domain.errors

data class UnknownError(val ex : Throwable) : DomainError(666.0, ex.message ?: "UNKNOWN ERROR", ex){

    constructor(message : String) : this(Exception(message))
}
