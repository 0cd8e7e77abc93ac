/*
 * Groups event, user and device strings with an integer tolerance.
 */
package com.jalrevex.common_functions.subscriptions.data.network.entities.request

data class FraudCheckRequest(
    val event: String,
    val user : String,
    val device: String,
    val tolerance: Int
)
