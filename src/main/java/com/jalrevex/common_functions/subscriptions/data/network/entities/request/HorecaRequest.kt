/*
 * Pairs a QR identifier with a user id in one request body.
 */
package com.jalrevex.common_functions.subscriptions.data.network.entities.request

data class HorecaRequest(
    val idQR: String,
    val userId: String
)
