package com.jalrevex.jalrevex.data.dto.subscription

import androidx.room.Entity

/**
 * A cached subscription of a user on a site (table Subscription): the fields of the domain
 * Subscription, with the site it belongs to (added in the 40 to 41 migration) and its origin
 * stored by name (added in the 41 to 42 migration). status -1 marks a temporary row.
 */
@Entity(tableName = "Subscription", primaryKeys = ["subscriptionId", "site"])
data class SubscriptionDTO(
    var userId: String,
    var sku: String = "",
    var subscriptionId: String = "",
    var title: String = "",
    var description: String = "",
    var price: String = "",
    var currency: String = "",
    var subscriptionPeriod: String = "",
    var trialPeriod: String = "",
    var gracePeriod: String = "",
    var start: Long = 0,
    var end: Long = 0,
    var status: Int = 0,
    var site: String = "",
    var origin: String = ""
)
