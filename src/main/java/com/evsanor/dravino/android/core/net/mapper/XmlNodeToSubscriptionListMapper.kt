/*
 * Maps each child of a subscriptions XML node into a Subscription, copying the text of named child
 * elements into its fields. It attaches a PromoCampaign when a promo-info child is present, and
 * the result keeps the XML order.
 */
package com.evsanor.dravino.android.core.net.mapper

import com.evsanor.dravino.android.registration.PromoCampaign
import com.evsanor.dravino.android.registration.Subscription
import com.evsanor.dravino.android.utils.xml.XmlNode

class XmlNodeToSubscriptionListMapper {
    fun map(xmlNode: XmlNode): List<Subscription> {
        return xmlNode.getChildren().map {
            // Each child gets a fresh Subscription, so the entries share no state.
            val subscription = Subscription()
            subscription.id = it.getChild("product-id").getValue()
            subscription.name = it.getChild("subscription-name").getValue()
            subscription.price = it.getChild("price").getValue()
            subscription.additionalIssuesPrice = it.getChild("additional-issue-price")
                .getValue()
            subscription.issueBalance = it.getChild("issue-balance").getValue()
            subscription.alerts = it.getChild("max-monitoring-alerts").getValue()
            subscription.backIssues = it.getChild("back-issues").getValue()
            subscription.autoDownloads = it.getChild("max-auto-downloads").getValue()
            subscription.readingMap = it.getChild("reading-map-option").getValue()
            // These four flags are true only when the element text is exactly "1".
            subscription.isAutoRenewed = it.getChild("is-renewed").getValue() == "1"
            subscription.isPrintSubscription = it.getChild("is-print-subscription").getValue() == "1"
            subscription.isFeatured = it.getChild("is-featured").getValue() == "1"
            subscription.isPopular = it.getChild("is-popular").getValue() == "1"

            // promo-info is optional; without it, promoCampaign keeps whatever default
            // Subscription gives it.
            if (it.hasChild("promo-info")) {
                val promoCampaign = it.getChild("promo-info")
                val campaign = PromoCampaign()
                // Promo values come from attributes, not child elements. A duration that is not an
                // integer throws NumberFormatException and aborts the whole list.
                campaign.duration = promoCampaign.getAttribute("duration").toInt()
                campaign.id = promoCampaign.getAttribute("product-id")
                campaign.price = promoCampaign.getAttribute("price")
                subscription.promoCampaign = campaign
            }

            subscription
        }.toList()
    }
}
