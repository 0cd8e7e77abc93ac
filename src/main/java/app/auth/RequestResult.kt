/*
 * Holds a request outcome: either a caught exception, with no status and no retry, or a
 * Response2's fields plus a retry flag.
 */
package app.auth

import java.util.LinkedHashMap

data class RequestResult(
    val status: Int?,
    val value: Any?,
    val body: String?,
    val headers: LinkedHashMap<*, *>?,
    val exception: java.lang.Exception?,

    val shouldRetry: Boolean){

    constructor(exception: Exception):this(null,null,null,null,exception,false)
    constructor(response: Response2, shouldRetry: Boolean):
            this(response.status, response.result, response.body, response.headers, null, shouldRetry)
    /**
     * Integer division groups statuses by hundreds, so 204/100 is 2 and any 2xx counts.
     */
    fun isSuccessful(): Boolean = status != null && (status/100) == 2
    fun isClientError(): Boolean = status != null && (status/100) == 4
}
