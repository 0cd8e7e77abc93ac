/*
 * Fetches trial eligibility for a service, parses the JSON with Gson into a
 * TrialEligibilityResponse, and stores the result on the service. Any failure gives a default
 * response.
 */
package com.evsanor.dravino.android.core.net

import com.google.gson.Gson
import com.evsanor.dravino.android.banners.model.TrialEligibilityResponse
import com.evsanor.dravino.android.core.Service
import com.evsanor.dravino.android.core.ServiceManager

class TrialEligibilityService(private val serviceManager: ServiceManager) {
    /**
     * Uses the primary service at the time of each call.
     */
    fun eligible() = eligible(serviceManager.primaryService)

    fun eligible(service: Service?) =
            isEligible(service)
                    .map {
                        // The result is stored only when service is non-null; a null service still
                        // gets the parsed response back.
                        Gson().fromJson(it, TrialEligibilityResponse::class.java).also { eligibility ->
                            service?.trialEligibility = eligibility
                        }
                    }
                    .onErrorReturnItem(TrialEligibilityResponse())

    private fun isEligible(service: Service?) =
            JsonRequestHelper(service, "subscriptions/trial/eligibility")
                    .get()
}
