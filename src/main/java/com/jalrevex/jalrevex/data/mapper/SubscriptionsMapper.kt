package com.jalrevex.jalrevex.data.mapper

import com.jalrevex.jalrevex.data.dto.subscription.SubscriptionDTO
import com.jalrevex.jalrevex.data.net.subscriptions.ShortSubsResponse
import com.jalrevex.jalrevex.domains.subscriptions.Subscription

/**
 * Maps subscriptions between the cached rows (SubscriptionDTO), the server's short list
 * (ShortSubsResponse) and the domain Subscription. Only the members its callers use are here.
 */
object SubscriptionsMapper {

    /**
     * A stored origin name that is not one of Subscription.Origin reads as OTHER.
     */
    private fun toOrigin(origin: String?): Subscription.Origin =
        Subscription.Origin.values().firstOrNull { it.name.equals(origin, ignoreCase = true) }
            ?: Subscription.Origin.OTHER

    fun transformSubscriptionsDTO(subscriptions: List<SubscriptionDTO>): List<Subscription> =
        subscriptions.map { dto ->
            Subscription(
                userId = dto.userId,
                sku = dto.sku,
                subscriptionId = dto.subscriptionId,
                title = dto.title,
                description = dto.description,
                price = dto.price,
                currency = dto.currency,
                subscriptionPeriod = dto.subscriptionPeriod,
                trialPeriod = dto.trialPeriod,
                gracePeriod = dto.gracePeriod,
                start = dto.start,
                end = dto.end,
                status = dto.status,
                origin = toOrigin(dto.origin)
            )
        }

    fun transform(site: String, subscription: Subscription): SubscriptionDTO =
        SubscriptionDTO(
            userId = subscription.userId,
            sku = subscription.sku,
            subscriptionId = subscription.subscriptionId,
            title = subscription.title,
            description = subscription.description,
            price = subscription.price,
            currency = subscription.currency,
            subscriptionPeriod = subscription.subscriptionPeriod,
            trialPeriod = subscription.trialPeriod,
            gracePeriod = subscription.gracePeriod,
            start = subscription.start,
            end = subscription.end,
            status = subscription.status,
            site = site,
            origin = subscription.origin.name
        )

    /**
     * The server's entries of one user: id, sku, status, product name (as title) and origin.
     */
    fun transform(userId: String, subscriptions: List<ShortSubsResponse>): List<SubscriptionDTO> =
        subscriptions.map { response ->
            SubscriptionDTO(
                userId = userId,
                sku = response.sku,
                subscriptionId = response.subscriptionID,
                title = response.productName,
                status = response.statusID,
                origin = response.origin
            )
        }
}
