/*
 * Immutable record for one subscription row, shown in the list and passed back on cancel.
 */
package com.evsanor.dravino.android.core.autodelivery.model

data class AutoDeliverySubscription(
    val id: Long,
    val serviceName: String,
    val cid: String,
    val title: String,
    val country: String,
    val language: String
)
