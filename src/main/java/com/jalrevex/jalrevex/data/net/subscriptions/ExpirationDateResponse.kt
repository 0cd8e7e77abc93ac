/*
 * Holds a status code plus a body carrying the finish date as text.
 */
package com.jalrevex.jalrevex.data.net.subscriptions

data class ExpirationDateResponse(
    val statusCode: Int,
    val body: ExpirationDateBody
){
    data class ExpirationDateBody(
        val finishDate: String
    )
}
