/*
 * Exception that names the provider class that could not handle a response; toString returns only
 * that message.
 */
package com.nordetor.prisauseraccountsdk.auth_provider

class CantHandleResponseException(provider: AuthProvider<*>) : Exception("${provider::class.simpleName} can't handle the response") {
    override fun toString(): String {
        return message!!
    }
}
