/*
 * Groups one subscription's identity, schedule, event log, orders, payments and billing into a
 * data class with four nested types; only salesOrders and paymentHistory are non-nullable.
 */
package com.jalrevex.jalrevex.domains.subscriptions

data class SubscriptionDetails(
        val subscriptionID: String?,
        val sku: String?,
        val clientID: String?,
        val nextEventDateUTC: Long?,
        val subscriptionType: Int?,
        val status: Int?,
        val events: List<SubscriptionEvent>?,
        val salesOrders:List<SaleOrder>,
        val paymentHistory:List<Payment>,
        val productName: String?,
        val priceCode: String?,
        val currentPaymentMethod:PaymentMethod?,
        val billingAddress: String?
){
    data class SubscriptionEvent(
            val eventDateUTC: Long?,
            val details: String?,
            val eventType: String?
    )

    /**
     * A plain class without properties, so its instances compare by reference inside the generated
     * equals of SubscriptionDetails.
     */
    class SaleOrder

    class Payment

    data class PaymentMethod(
            val paymentPartner: String?,
            val paymentMethodID:Int?
    )

}
