/*
 * OkHttp interceptor that gives every outgoing request fixed JSON Accept and Content-Type headers,
 * an Accept-Language built from the device locale and a User-Agent taken from GeneralInfo. It then
 * logs the resulting headers and passes the request on.
 */
package com.evsanor.dravino.android.core.net.interceptor

import com.evsanor.dravino.android.core.configuration.GeneralInfo
import com.evsanor.dravino.android.core.net.JsonRequestHelper
import java.util.Locale
import okhttp3.Interceptor
import okhttp3.Request
import okhttp3.Response
import timber.log.Timber

class OnlineServicesInterceptor(private val generalInfo: GeneralInfo) : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        val original: Request = chain.request()
        // Request customization: add request headers
        val requestBuilder = original.newBuilder()
        // header() replaces any value of the same name that the caller already set, unlike
        // addHeader.
        requestBuilder.header("Accept", "application/json, text/javascript, */*; q=0.01")
        // The default locale is read on each request, so a locale change applies from the next
        // call.
        requestBuilder.header(
            "Accept-Language",
            JsonRequestHelper.getAcceptLanguage(Locale.getDefault())
        )
        requestBuilder.header("Content-Type", "application/json")
        requestBuilder.header("User-Agent", generalInfo.draviNoBrowserString)
        val request = requestBuilder.build()
        Timber.v("headers\n" + request.headers)
        return chain.proceed(request)
    }
}
