/*
 * Serializes Google Play purchases into purchase elements carrying product id, token and purchase
 * time. Both public methods hand them to one helper that wraps them in a purchases element and
 * sends a "process-inapp-purchases" request for the service.
 */
package com.evsanor.dravino.android.core.net.datasource

import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchaseHistoryRecord
import com.evsanor.dravino.android.core.Service
import com.evsanor.dravino.android.network.request.DqRequest
import com.evsanor.dravino.android.network.requesthelper.DqRequestHelper
import com.evsanor.dravino.android.network.request.DqResponse
import io.reactivex.Single
class InAppDataSource(private val requestHelper: DqRequestHelper) {

    fun recoverGooglePurchase(service: Service, googlePurchase: Purchase): Single<DqResponse> {
        // Only the first product of a purchase is sent, and a purchase with no products still goes
        // out with an empty product-id.
        return performProcessInAppPurchasesRequest(
            service,
            "<purchase><product-id>${
                if (googlePurchase.products.isNotEmpty()) googlePurchase.products.first() else ""
            }</product-id><token>${googlePurchase.purchaseToken}</token><purchase-time>${googlePurchase.purchaseTime}</purchase-time></purchase>"
        )
    }

    fun processRecoveredGooglePurchases(
        service: Service,
        purchaseHistory: List<PurchaseHistoryRecord>
    ): Single<DqResponse> {
        return performProcessInAppPurchasesRequest(
            service,
            purchaseHistory.filter { it.products.isNotEmpty() }
                .joinToString(
                    "",
                    transform = {
                        "<purchase><product-id>${it.products[0]}</product-id><token>${it.purchaseToken}</token><purchase-time>${it.purchaseTime}</purchase-time></purchase>"
                    }
                )
        )
    }

    private fun performProcessInAppPurchasesRequest(service: Service, xmlContent: String) =
        requestHelper.sendRequestAsync(
            DqRequest(
                service.dqActivationInfo,
                "process-inapp-purchases",
                " <purchases>$xmlContent</purchases>"
            )
        )
}
