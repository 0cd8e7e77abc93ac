/*
 * Reads and writes the onboarding status as JSON with a status integer on the onboarding endpoint.
 * When no service is given, both methods use a_2.f(). A read turns a non-object body, a missing
 * field or any error into UNKNOWN. A save returns the PUT request's Single unchanged, so failures
 * reach whoever subscribes.
 */
package com.evsanor.dravino.android.onboarding.model

import com.google.android.libraries.places.internal.a_2
import com.evsanor.dravino.android.core.Service
import com.evsanor.dravino.android.core.net.JsonRequestHelper
import com.evsanor.dravino.android.utils.json.JsonHelper

class OnboardingStatusService {
    fun getOnboardingStatus(
        service: Service? = a_2.f(),
        token: String? = null) = JsonRequestHelper(service ?: a_2.f(), ENDPOINT)
        .setToken(token)
        .get()
        .map { response ->
            val res = if (response.isJsonObject) {
                response.asJsonObject
            } else null
            if (res?.has(PARAM_STATUS) == true) {
                // For example, a status of 2 gives CANCELLED_OR_ABORTED, and a status of 7 gives
                // UNKNOWN.
                OnboardingStatus.valueOf(res.get(PARAM_STATUS).asInt)
            } else {
                OnboardingStatus.UNKNOWN
            }
        }
        .hide()
        .onErrorReturnItem(OnboardingStatus.UNKNOWN)

    fun saveOnboardingStatus(
        status: OnboardingStatus,
        service: Service? = a_2.f()
    ) = JsonHelper.JsonBuilder()
        .add(PARAM_STATUS, status.value)
        .build().let { jsonObject ->
            JsonRequestHelper(service ?: a_2.f(), ENDPOINT)
                .setRequestBody(jsonObject)
                .put()
        }.hide()

    companion object {
        private const val ENDPOINT = "onboarding"
        private const val PARAM_STATUS = "status"
    }
}
