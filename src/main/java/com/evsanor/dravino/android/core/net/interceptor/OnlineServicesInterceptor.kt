package com.evsanor.dravino.android.core.net.interceptor

import com.evsanor.dravino.android.core.configuration.GeneralInfo
import com.evsanor.dravino.android.core.net.JsonRequestHelper
import timber.log.Timber
import java.util.Locale
import okhttp3.Interceptor
import okhttp3.Request
import okhttp3.Response

class OnlineServicesInterceptor(private val generalInfo: GeneralInfo) : Interceptor {

    /**
     * Runs for every request.
     */
    override fun intercept(chain: Interceptor.Chain): Response {
        val original: Request = chain.request()
        // Request customization: add request headers
        val requestBuilder = original.newBuilder()
        requestBuilder.a("Accept", "application/json, text/javascript, */*; q=0.01")
        requestBuilder.a(
            "Accept-Language",
            JsonRequestHelper.getAcceptLanguage(Locale.getDefault())
        )
        requestBuilder.a("Content-Type", "application/json")
        requestBuilder.a("User-Agent", generalInfo.draviNoBrowserString)
        val request = requestBuilder.build()
        // Logs every outgoing header at verbose level, including User-Agent.
        Timber.v("headers\n" + request.headers)
        return chain.proceed(request)
    }
}
