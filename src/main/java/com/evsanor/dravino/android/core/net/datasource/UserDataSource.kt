/*
 * Builds and sends user-account requests. The get-user-profile request is built separately so
 * callers can hold it before passing it to getUserSocialProfile. The update-credit-card request
 * has its fields wrapped in a single authentication element.
 */
package com.evsanor.dravino.android.core.net.datasource

import android.text.TextUtils
import com.evsanor.dravino.android.core.Service
import com.evsanor.dravino.android.network.config.GeneralAppInfo
import com.evsanor.dravino.android.network.request.DqRequest
import com.evsanor.dravino.android.network.requesthelper.DqRequestHelper
import com.evsanor.dravino.android.registration.AccountUpdateData
import com.evsanor.dravino.android.network.request.DqResponse
import io.reactivex.Single
class UserDataSource(private val requestHelper: DqRequestHelper, private val generalInfo: GeneralAppInfo) {

    companion object {
        /**
         * Wraps the value unchanged, so callers must encode text first;
         * xmlTagPattern("is-for-trial", "1") gives <is-for-trial>1</is-for-trial>.
         */
        private fun xmlTagPattern(node: String, value: String) =
            "<$node>$value</$node>"
    }

    fun buildGetUserSocialProfileRequest(
        service: Service,
        additionalInfo: Boolean
    ): DqRequest {

        // Without additional info the request body is empty.
        val body = if (additionalInfo) "<get-additional-info>1</get-additional-info>" else ""
        return DqRequest(
            service.dqActivationInfo,
            "get-user-profile",
            body
        )
    }

    fun getUserSocialProfile(request: DqRequest): Single<DqResponse> =
        requestHelper.sendRequestAsync(request)

    fun updateCreditCard(
        service: Service,
        updateData: AccountUpdateData,
        isForTrial: Boolean
    ): Single<DqResponse> {
        // Device name and carrier name are HTML-encoded, while the numeric client and activation
        // numbers go in through toString unencoded.
        val content = StringBuilder()
            .append(xmlTagPattern("device-username", TextUtils.htmlEncode(generalInfo.deviceUserName)))
            .append(xmlTagPattern("carrier-id", TextUtils.htmlEncode(generalInfo.networkOperatorName)))
            .append(xmlTagPattern("client-number", generalInfo.clientNumber.toString()))
            .append(xmlTagPattern("activation-number", service.activationNumber.toString()))
            .apply {
                // Each pair supplies the tag name and then the value; only the value is encoded,
                // and the pairs keep their order.
                updateData.updateData.forEach {
                    append(xmlTagPattern(it.first, TextUtils.htmlEncode(it.second)))
                }
                if (isForTrial) {
                    append(xmlTagPattern("is-for-trial", "1"))
                }
                // checkout-challenge-support is always sent, after the caller's fields and the
                // optional trial flag.
                append(xmlTagPattern("checkout-challenge-support", "1"))
            }.toString()

        return requestHelper.sendRequestAsync(
            DqRequest(
                service.dqActivationInfo,
                "update-credit-card",
                xmlTagPattern("authentication", content),
                false
            )
        )
    }
}
