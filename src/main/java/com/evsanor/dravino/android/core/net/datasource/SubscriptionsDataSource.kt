/*
 * Requests the subscription list for a service, optionally passing a promo code.
 */
package com.evsanor.dravino.android.core.net.datasource

import android.text.TextUtils
import com.evsanor.dravino.android.core.Service
import com.evsanor.dravino.android.network.request.DqRequest
import com.evsanor.dravino.android.network.requesthelper.DqRequestHelper
import com.evsanor.dravino.android.network.request.DqResponse
import io.reactivex.Single

class SubscriptionsDataSource(private val requestHelper: DqRequestHelper) {

    fun getSubscriptionList(service: Service, promoCode: String?): Single<DqResponse> {
        // A null or empty code sends an empty body; otherwise the code is HTML-encoded, so "A&B"
        // is sent as <promocode>A&amp;B</promocode>.
        val body =
            if (promoCode != null && promoCode.isNotEmpty()) "<promocode>${TextUtils.htmlEncode(promoCode)}</promocode>"
            else ""
        return requestHelper.sendRequestAsync(
            DqRequest(
                service.dqActivationInfo,
                "get-subscriptions-list",
                body
            )
        )
    }
}
