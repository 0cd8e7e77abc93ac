// Stand-in for Airship's com.urbanairship.http.RequestResult (the Airship SDK is not served here): the outcome of one request.
package com.urbanairship.http

class RequestResult<T>(
    val status: Int?,
    val value: T?,
    val body: String?,
    val headers: Map<String, String>?,
    val exception: Throwable?
) {
    /** A 5xx answer. */
    val isServerError: Boolean
        get() = status != null && status in 500..599
}
