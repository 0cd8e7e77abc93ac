/*
 * Sends the user's consent choices to Adobe in two steps. First it builds an ordered map and fires
 * it through MobileCore.trackAction. The map holds the configured purpose and vendor keys as "y"
 * or "n", plus lastUpdatedBy, usunuid, lastUpdatedDate (a UTC timestamp) and ecid. It then waits
 * for the JSON that dispatchAdobeEvent forwards to adobeInfoToSendFlow under the same event name.
 * Finally it posts that JSON to the configured collect URL and returns the HTTP status code.
 */
package app.analytics.adobe

import android.util.Log
import com.adobe.marketing.mobile.MobileCore
import com.nordetor.sdkanalytics.manager.adobeAnalytic.AdobeAnalytic
import com.nordetor.sdkanalytics.model.ConsentsAdobeConfig
import com.nordetor.sdkanalytics.model.EventTypeEntity
import app.analytics4.LazyValuesFirst
import java.time.Instant
import java.time.ZoneOffset
import java.time.format.DateTimeFormatter
import java.util.LinkedHashMap
import kotlinx.coroutines.withTimeout
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody.Companion.toRequestBody

internal suspend fun sendAdobeConsents(
    configAdobe: ConsentsAdobeConfig?,
    consents: List<Map<String, Boolean>>?,
    paywallEventSource: String?,
    adobeAnalytic: AdobeAnalytic
): Int {
    // Keys are accepted only when both configAdobe and its vendors are non-null; otherwise allSet
    // is empty and no consent entry is sent.
    val vendorsSet = if (configAdobe != null) {
        configAdobe.vendors?.let { vendors ->
            configAdobe.purposes + vendors
        }
    } else {
        null
    }

    val elementsToSend = LinkedHashMap<String, String>()

    val ecid = AdobeAnalytic.fetchEcid()

    val formatter = DateTimeFormatter
        .ofPattern("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'")
        .withZone(ZoneOffset.UTC)

    val now = Instant.now()

    val formattedDate = formatter.format(now)

    val allSet = (vendorsSet ?: emptyList()).toSet()


    for (map in consents ?: emptyList())
        for ((key, value) in map)
            if (allSet.contains(key))
                // A key found in several maps keeps the value from the last one, e.g. {a=true}
                // then {a=false} sends a="n".
                elementsToSend[key] = if (value) "y" else "n"

    paywallEventSource?.let { source ->

        elementsToSend["lastUpdatedBy"] = source
    }

    // A missing or blank user id is sent as "0"
    val uid = adobeAnalytic.authenticationInfo?.userID?.takeUnless { it.isBlank() } ?: "0"

    elementsToSend["usunuid"] = uid
    elementsToSend["lastUpdatedDate"] = formattedDate
    elementsToSend["ecid"] = ecid

    Log.d("AdobeAnalytic", "elementsToSend:" + elementsToSend)

    MobileCore.trackAction(EventTypeEntity.GET_ADOBE_CONSENTS_FOR_SEND.event, elementsToSend)

    // Throws TimeoutCancellationException if no non-null JSON arrives within 3000 ms, so nothing
    // is posted.
    val jsonReceived: String = (withTimeout(3000L) {
        collectAdobeInfoToSend()
    })


    Log.d("AdobeAnalytic", "jsonReceived:" + jsonReceived)


    val body = jsonReceived.toRequestBody("application/json".toMediaType())


    val response = LazyValuesFirst.lazyValue.value.postConsent(
        configAdobe?.dev?.urlCollect
            ?: "",
        body = body
    )

    var res = response.raw()
    val code = res.code

    if (res.isSuccessful) {
        Log.d("AdobeApi", "Consent enviado correctamente, code=$code")
    } else {
        val errorBody = response.errorBody()?.string()
        Log.e("AdobeApi", "Error al enviar consent, code=$code, error=$errorBody")
    }
    // The status code is returned for both success and failure, so callers must check it
    // themselves.
    return code
}
