/*
 * Product offer with its price, currency and period; unset start and end dates default to the
 * epoch, and discount defaults to zero.
 */
package com.jalrevex.jalrevex.domains.subscriptions

import java.util.Date

data class Product(
    var sku: String,
    var title: String,
    var description: String,
    var price: Double,
    var currency: String,
    var subscriptionPeriod: String,
    var introPrice: Double,
    var start: Date = Date(0),
    var end: Date = Date(0),
    var status: Status = Status.NONE,
    var offer: String = "",
    var features: List<String> = listOf(),
    var discount: Int = 0,
    var site: String = "el-pais"
) {
    /**
     * A product's status is NONE unless another value is given.
     */
    enum class Status {
        HIGHLIGHTED, REGULAR, HIDDEN, NONE
    }
}
