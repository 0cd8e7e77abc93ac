package com.evsanor.dravino.android.core.net.datasource

import android.text.TextUtils
import com.evsanor.dravino.android.core.Service
import com.evsanor.dravino.android.network.request.DqRequest
import com.evsanor.dravino.android.network.requesthelper.DqRequestHelper
import j20.a0_2

class SubscriptionsDataSource(private val requestHelper: DqRequestHelper) {

    fun getSubscriptionList(service: Service, promoCode: String?): a0_2? {
        val body =
            if (promoCode != null && promoCode.isNotEmpty()) "<promocode>${TextUtils.htmlEncode(promoCode)}</promocode>"
            else ""
        return requestHelper.sendRequestAsync(
            DqRequest(
                service.getDqActivationInfo(),
                "get-subscriptions-list",
                body
            )
        )
    }
}
