/*
 * Converts a get-issues XML reply into a GetIssuesResponse. Product nodes become IapProduct
 * purchase options, filtered against the issue date, and internal bundle nodes become
 * BundleProduct entries with a period. The issue node's attributes are copied into a map. The
 * caller's sku and token only decide whether purchase options are passed on, while service and the
 * two flags are forwarded unchanged.
 */
package com.evsanor.dravino.android.core.net.mapper

import com.evsanor.dravino.android.core.GetIssuesResponse
import com.evsanor.dravino.android.core.Service
import com.evsanor.dravino.android.core.purchase.BundleProduct
import com.evsanor.dravino.android.iap.IapProduct
import com.evsanor.dravino.android.utils.misc.Extensions
import com.evsanor.dravino.android.utils.xml.XmlNode
import java.util.Date

class XmlNodeToGetIssuesMapper {
    fun map(
        xmlNode: XmlNode,
        date: Date,
        sku: String?,
        token: String?,
        service: Service,
        includeSupplement: Boolean,
        skipDownload: Boolean
    ): GetIssuesResponse {
        val productsNodes = xmlNode.getChild("products").getChildren()
        val issuePurchaseOptions = productsNodes.map {
            val productName = it.getAttribute("product-name")
            // This local sku shadows the sku parameter inside the lambda; the parameter is used
            // again only when the result is built.
            val sku = it.getAttribute("sku")
            // Each flag is true only for the exact text "1"; any other text gives false.
            val subscription = it.getAttribute("is-subscription") == "1"
            val nonConsumable = it.getAttribute("non-consumable") == "1"
            val renewable = it.getAttribute("is-renewable") == "1"
            val backIssues = it.getAttribute("back-issues")
            val internalBundleId = it.getAttribute("internal-bundle-id")
            IapProduct(
                productName,
                sku,
                subscription,
                nonConsumable,
                renewable,
                backIssues,
                internalBundleId
            )
        }.filter {
            // Skip subscriptions that only start on or after the issue date
            !it.isSubscription || it.subscriptionStartDate == null ||
                    date.after(it.subscriptionStartDate)
        }


        val bundleProductsNodes = xmlNode.getChild("internal-bundle-products").getChildren()
        val bundleProducts = bundleProductsNodes.map {
            // toInt throws NumberFormatException when id is not a plain integer, which aborts the
            // whole mapping.
            val id = it.getAttribute("id").toInt()
            val productName = it.getAttribute("product-name")
            val subscription = it.getAttribute("is-subscription") == "1"
            val nonConsumable = it.getAttribute("non-consumable") == "1"
            val renewable = it.getAttribute("is-renewable") == "1"
            val price = it.getAttribute("price")
            val periodNumber = Extensions.getIntAttrValue(it.getAttribute("issue-date-to"), 10, 1)
            val periodString = it.getAttribute("issue-date-to-type")
            val period = BundleProduct.Period(periodNumber, periodString)
            BundleProduct(
                id,
                productName,
                subscription,
                nonConsumable,
                renewable,
                price,
                period
            )
        }

        // Purchase options are null when none survive the filter or when either sku or token was
        // given; for example, sku "abc" with three options still yields null. The HashMap copy
        // detaches the issue attributes from the node.
        return GetIssuesResponse(
            HashMap(xmlNode.getChild("issue").getAttributes()),
            issuePurchaseOptions.takeUnless { it.isEmpty() || sku != null || token != null },
            bundleProducts,
            service,
            includeSupplement,
            skipDownload
        )
    }


}
