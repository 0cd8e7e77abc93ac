/*
 * Wraps one session id string as a request body.
 */
package com.jalrevex.common_functions.subscriptions.data.network.entities.request

data class HorecaEndRequest(
    val sessionId: String
)
