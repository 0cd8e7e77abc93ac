/*
 * Pairs a user id with its AuthType as one immutable value.
 */
package app.analytics3

import com.nordetor.sdkanalytics.model.AuthType

data class AnalyticsRemoteCredentials(
    val userId: String,
    val authType: AuthType
)
