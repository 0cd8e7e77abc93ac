/*
 * Contract that an analytics backend implements. It holds the environment and the current
 * authentication info, accepts consent updates, sends events and sets user credentials. setUp is a
 * suspend function, so callers must run it from a coroutine.
 */
package com.nordetor.sdkanalytics.manager

import android.app.Application
import android.content.Context
import com.nordetor.sdkanalytics.model.AnalyticEnvironment
import com.nordetor.sdkanalytics.model.AuthType
import com.nordetor.sdkanalytics.model.AuthenticationInfo
import com.nordetor.sdkanalytics.model.ConsentsAdobeConfig
import com.nordetor.sdkanalytics.model.EventData

interface AnalyticsEventInterface {

    var environment: AnalyticEnvironment

    var authenticationInfo: AuthenticationInfo?

    fun updateConsents(
        consents: Boolean?,
    )

    /**
     * The fuller overload carries the consent configuration, a list of string-to-boolean consent
     * maps and an updatedBy label.
     */
    fun updateConsents(
        config: ConsentsAdobeConfig,
        consents: Boolean?,
        didomiConsent: List<Map<String, Boolean>>,
        updatedBy: String
    )

    fun changeGenericInfo(authenticationInfo: AuthenticationInfo)

    fun send(eventData: EventData?)

    suspend fun setUp(application: Application, environment: AnalyticEnvironment, context: Context)

    fun updateCredentials(userID: String, authType: AuthType)
}
