/*
 * Turns a JSON error payload into an exception. Three StatusText values map to
 * IssueBuyingRequiredException, any other text becomes a RuntimeException with that text, and a
 * payload without StatusText becomes a RuntimeException holding the whole JSON.
 */
package com.evsanor.dravino.android.core.net.exception

import com.google.gson.JsonElement

class JsonExceptionFactory {
    fun create(data: JsonElement): Exception {
        // asJsonObject throws IllegalStateException when data is not a JSON object.
        val issueResult = data.asJsonObject
        issueResult.get("StatusText")?.let {
            val statusText = it.asString
            return when (statusText) {
                "SubscriptionNotValid",
                "SubscriptionRequired",
                "IssueBuyingRequired" -> IssueBuyingRequiredException()
                else -> RuntimeException(statusText)
            }
        }
        return RuntimeException(data.toString())
    }
}
