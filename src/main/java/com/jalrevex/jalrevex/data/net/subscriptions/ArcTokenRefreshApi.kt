/*
 * Builds a Retrofit service for the token subscription endpoint. retrofit() combines a new OkHttp
 * client, Gson conversion and RxJava2 call adapting on a fixed base URL. Each request passes
 * through a logging interceptor and then a header interceptor. No state is shared between calls.
 */
package com.jalrevex.jalrevex.data.net.subscriptions

import com.jalrevex.jalrevex.data.config.VersionConfig
import java.util.concurrent.TimeUnit
import okhttp3.Dispatcher
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory

class ArcTokenRefreshApi {

    /**
     * Each call builds a new OkHttpClient and service proxy, so results do not share a connection
     * pool or dispatcher.
     */
    fun retrofit(): TokenSubscriptionEndPoint {
        return Retrofit.Builder()
                .baseUrl("https://api-nordetor-el-pais-prod.cdn.arcpublishing.com")
                .client(createHttpClient())
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build()
                .create(TokenSubscriptionEndPoint::class.java)
    }

    private fun getHeaderInterceptor(): Interceptor {
        // Adds a JSON content type, a User-Agent built from VersionConfig.NAME and a site header
        // to every request, then passes it on.
        return Interceptor { chain ->
            val request = chain.request().newBuilder()
                    .addHeader("content-type", "application/json")
                    .addHeader("User-Agent", "JalreVex/" + VersionConfig.NAME + "(android)")
                    .addHeader("arc-site","el-pais")
                    .build()

            chain.proceed(request)
        }
    }

    private fun createHttpClient(): OkHttpClient {
        val dispatcher = Dispatcher()
        // With maxRequests at 1, OkHttp queues asynchronously enqueued calls so only one of them
        // runs at a time.
        dispatcher.maxRequests = 1

        // Logging is registered before the header interceptor, so the logged request does not yet
        // carry those three headers.
        return OkHttpClient.Builder()
                .dispatcher(dispatcher)
                .addInterceptor(getLoggingInterceptor())
                .addInterceptor(getHeaderInterceptor())
                .connectTimeout(60, TimeUnit.SECONDS)
                .writeTimeout(120, TimeUnit.SECONDS)
                .readTimeout(60, TimeUnit.SECONDS)
                .build()
    }

    private fun getLoggingInterceptor(): HttpLoggingInterceptor {
        // Build type compared against "release": basic logging for release builds, full body otherwise
        return HttpLoggingInterceptor().setLevel(
                if ("release".equals("release", true))
                    HttpLoggingInterceptor.Level.BASIC
                else
                    HttpLoggingInterceptor.Level.BODY
        )
    }
}
