package com.evsanor.dravino.android.core.net.provider

import android.content.Context
import com.google.gson.Gson
import com.evsanor.dravino.android.R
import com.evsanor.dravino.android.core.configuration.GeneralInfo
import com.evsanor.dravino.android.core.net.interceptor.OnlineServicesInterceptor
import d70.s0_2
import d70.t0_2
import e70.a_2
import java.util.Objects
import java.util.concurrent.TimeUnit
import okhttp3.OkHttpClient
import okhttp3.internal.Util

class OnlineServicesRetrofitProvider(
    private val generalInfo: GeneralInfo,
    private val context: Context,
    private val gson: Gson
) : BaseRetrofitServiceProvider() {

    /**
     * Building in init means the overrides run during construction; they only read constructor
     * properties, which are already assigned by this point.
     */
    init {
        initServiceProvider()
    }

    override fun configureOkHttpClient(): OkHttpClient {
        return OkHttpClient.Builder().run {
            val unit = TimeUnit.SECONDS
            // 30-second timeouts
            c(30L, unit)
            b(30L, unit)
            z = Util.b(30L, unit)

            a(OnlineServicesInterceptor(generalInfo))
            OkHttpClient(this)
        }
    }

    override fun configureRetrofit(): t0_2 {
        return s0_2().run {
            // base URL, HTTP client and Gson converter
            a(context.getString(R.string.online_services))
            // initServiceProvider assigns client before calling configureRetrofit, so this check
            // passes when reached from there.
            a = Objects.requireNonNull(provideOkHttpClient(), "client == null")
            c.add(a_2.c(gson))
            b()
        }
    }
}
