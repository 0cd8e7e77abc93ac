/*
 * Defines the default API response: success, with no error code, error data or error body until a
 * subclass overrides them.
 */
package com.jalrevex.core_data_network.model

open class BaseNetworkApiResponse {
    open fun isSuccess() = true
    open fun errorCode(): String? = null
    open fun errorData(): Any? = null
    open fun errorBody(): String? = null
}
