/*
 * Reports errors to Firebase Crashlytics with context taken from the device and the failed
 * request. logError acts only at LogLevel.ERROR: it fills a map of up to four entries (exception
 * message, network status, request info and response info), writes them as Crashlytics custom
 * keys, then records the throwable. Network details come from the lazily fetched
 * ConnectivityManager and TelephonyManager. Request and response details come from errorParams
 * under the companion's key constants. The companion's log writes to the Android device log
 * instead.
 */
package app.errorreporting

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.provider.Settings
import android.telephony.TelephonyManager
import com.google.firebase.crashlytics.CustomKeysAndValues
import com.google.firebase.crashlytics.FirebaseCrashlytics
import logging.LogLevel

class ErrorReporter2(val context: Context) {

    val connectivityManager by lazy { context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager }
    val telephonyManager by lazy { context.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager? }

    fun logError(
        throwable: Throwable?,
        errorParams: Map<String, String> = emptyMap(),
        logLevel: LogLevel = LogLevel.ERROR,
    ) {
        // Levels other than ERROR fall to the empty else branch and report nothing.
        when (logLevel) {
            LogLevel.ERROR -> {
                val messageBuilder = HashMap<String, String>()

                val errorMessage by lazy { throwable?.message.orEmpty() }
                messageBuilder["EXCEPTION_MESSAGE"] = errorMessage

                // The pair is (VPN transport present, transport label). No active network or no
                // capabilities gives (false, "NONE"). Wi-Fi is checked before cellular, so a Wi-Fi
                // network behind a VPN gives (true, "WIFI").
                val (isVnp, type) = when (val activeNetwork = connectivityManager.activeNetwork) {
                    null -> false to "NONE"
                    else -> when (val networkCapabilities = connectivityManager.getNetworkCapabilities(activeNetwork)) {
                        null -> false to "NONE"
                        else -> {
                            val transportType = when {
                                networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) -> "WIFI"
                                networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) -> "MOBILE-DATA"
                                else -> "NONE"
                            }
                            networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_VPN) to transportType
                        }
                    }
                }
                val connection = "Connection: $type"
                val vnp = "VNP: $isVnp"
                // Reads the private DNS hostname from global settings; when it is unset, dns stays
                // null.
                val dns = Settings.Global.getString(context.contentResolver, "private_dns_specifier")?.let { "DNS: $it" }
                // telephonyManager may be null; then the operator is UNKNOWN and roaming is false.
                val operator = "Operator: " + (telephonyManager?.networkOperatorName ?: "UNKNOWN")
                val roaming = "Roaming: ${telephonyManager?.isNetworkRoaming == true}"
                joinNonEmpty(connection, vnp, dns, operator, roaming)?.let {
                    messageBuilder["NETWORK_STATUS"] = it
                }

                val url = errorParams[ERROR_PARAM_REQUEST_URL]?.takeIf { it.isNotBlank() }?.let { "Url: $it" }
                // Keeps only the first header line that starts with User-Agent, whole; without
                // such a line, headers is null.
                val headers = errorParams[ERROR_PARAM_REQUEST_HEADERS]
                    ?.split("\n")
                    ?.firstOrNull { it.startsWith("User-Agent") }
                joinNonEmpty(url, headers)?.let {
                    messageBuilder["REQUEST_INFO"] = it
                }

                // Blank response fields are treated like absent ones, as with the URL above.
                val code = errorParams[ERROR_PARAM_RESPONSE_CODE]?.takeIf { it.isNotBlank() }?.let { "Status: $it" }
                val message = errorParams[ERROR_PARAM_RESPONSE_MESSAGE]?.takeIf { it.isNotBlank() }?.let { "Message: $it" }
                val body = errorParams[ERROR_PARAM_RESPONSE_ERROR_BODY]?.takeIf { it.isNotBlank() }?.let { "Body: $it" }
                joinNonEmpty(code, message, body)?.let {
                    messageBuilder["RESPONSE_INFO"] = it
                }

                // Hands the exception and the collected keys to Crashlytics. The pinned Crashlytics
                // (19.3.0) records no keys with one exception, so they are set as custom keys first.
                val crashlytics = FirebaseCrashlytics.getInstance()
                // Each map entry becomes a string custom key with the same name.
                crashlytics.setCustomKeys(CustomKeysAndValues.Builder().apply {
                    messageBuilder.forEach { (key, value) -> putString(key, value) }
                }.build())
                // Crashlytics ignores a null exception.
                if (throwable != null) crashlytics.recordException(throwable)
            }

            else -> {
            }
        }
    }

    /**
     * A null value sends nothing, nor does a null key, which Crashlytics does not take.
     */
    fun setCustomKey(key: String?, value: String?) {
        if (value != null && key != null) {
            FirebaseCrashlytics.getInstance().setCustomKey(key, value)
        }
    }

    /**
     * Joins the items with ", " inside square brackets, so ("Status: 500", "Body: x") gives
     * "[Status: 500, Body: x]".
     */
    private fun joinNonEmpty(vararg items: String?): String? = listOf(*items)
        .joinToString(", ", prefix = "[", postfix = "]")
        .takeIf { it.isNotEmpty() }

    companion object {
        /**
         * These are the keys callers use in errorParams to pass request and response details to
         * logError.
         */
        const val ERROR_PARAM_REQUEST_URL = "REQUEST_URL"
        const val ERROR_PARAM_REQUEST_HEADERS = "REQUEST_HEADERS"
        const val ERROR_PARAM_RESPONSE_CODE = "RESPONSE_CODE"
        const val ERROR_PARAM_RESPONSE_MESSAGE = "RESPONSE_MESSAGE"
        const val ERROR_PARAM_RESPONSE_ERROR_BODY = "RESPONSE_ERROR_BODY"

        /** Logs [message] at [level] on the device log, under the tag of [logger]'s class. */
        @JvmStatic
        fun log(logger: Any?, message: String, level: logging.LogLevel) {
            // Falls back to the ErrorReporter2 tag when logger is null.
            val tag = logger?.javaClass?.simpleName ?: "ErrorReporter2"
            when (level) {
                logging.LogLevel.DEBUG -> android.util.Log.d(tag, message)
                logging.LogLevel.INFO -> android.util.Log.i(tag, message)
                logging.LogLevel.WARN -> android.util.Log.w(tag, message)
                logging.LogLevel.ERROR -> android.util.Log.e(tag, message)
            }
        }
    }
}
