/*
 * Builds its client and Retrofit from the init block, so services can be requested as soon as the
 * object is constructed. The client has 30-second timeouts and an interceptor built from
 * GeneralInfo. Retrofit reads its base URL from a string resource and parses JSON with the
 * injected Gson.
 */
package com.evsanor.dravino.android.core.net.provider

import android.content.Context
import com.google.gson.Gson
import com.evsanor.dravino.android.R
import com.evsanor.dravino.android.core.configuration.GeneralInfo
import com.evsanor.dravino.android.core.net.interceptor.OnlineServicesInterceptor
import java.util.Objects
import java.util.concurrent.TimeUnit
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

class OnlineServicesRetrofitProvider(
    private val generalInfo: GeneralInfo,
    private val context: Context,
    private val gson: Gson
) : BaseRetrofitServiceProvider() {

    init {
        // This runs after the constructor properties are assigned, which matters because both
        // configure methods read generalInfo, context and gson.
        initServiceProvider()
    }

    override fun configureOkHttpClient(): OkHttpClient {
        return OkHttpClient.Builder().run {
            val unit = TimeUnit.SECONDS
            // 30-second timeouts
            readTimeout(30L, unit)
            connectTimeout(30L, unit)
            writeTimeout(30L, unit)

            addInterceptor(OnlineServicesInterceptor(generalInfo))
            build()
        }
    }

    override fun configureRetrofit(): Retrofit {
        return Retrofit.Builder().run {
            // base URL, HTTP client and Gson converter
            baseUrl(context.getString(R.string.online_services))
            // This returns the client that initServiceProvider set just before calling
            // configureRetrofit.
            client(Objects.requireNonNull(provideOkHttpClient(), "client == null"))
            addConverterFactory(GsonConverterFactory.create(gson))
            build()
        }
    }
}
