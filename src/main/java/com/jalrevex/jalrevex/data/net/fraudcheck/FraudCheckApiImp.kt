/*
 * Implements the fraud-check interface by forwarding each call to a Retrofit endpoint that is
 * built the first time any method needs it. The client logs only request and response lines in
 * release builds and full bodies otherwise, sends one enqueued request at a time, parses JSON with
 * Gson, and wraps the results in RxJava 2 Observables. Every override passes the channel id as the
 * device query parameter, and brand and mode keep the endpoint's defaults.
 */
package com.jalrevex.jalrevex.data.net.fraudcheck

import com.jalrevex.jalrevex.BuildConfig
import io.reactivex.Observable
import java.util.concurrent.TimeUnit
import okhttp3.Dispatcher
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory

class FraudCheckApiImp : FraudCheckAPI {

    // region Properties
    private val fraudCheckAPI: FraudCheckEndpoint by lazy {

        // The build type is matched case-insensitively. Only a type named release gets BASIC
        // logging; any other type, such as debug, logs full request and response bodies.
        val interceptor = HttpLoggingInterceptor()
            .setLevel(if ("release".equals(BuildConfig.BUILD_TYPE, ignoreCase = true))
                HttpLoggingInterceptor.Level.BASIC
            else
                HttpLoggingInterceptor.Level.BODY)

        val okHttpClient = OkHttpClient
            .Builder()
            .dispatcher(
                Dispatcher().apply {
                    // Limits this client to one asynchronously enqueued request in flight; later
                    // enqueued calls wait in the dispatcher's queue.
                    this.maxRequests = 1
                }
            )
            .addInterceptor(interceptor)
            .connectTimeout(60, TimeUnit.SECONDS)
            .writeTimeout(120, TimeUnit.SECONDS)
            .readTimeout(60, TimeUnit.SECONDS)
            .build()

        // As the last expression of the lazy block, this Retrofit-generated proxy is the cached
        // value of fraudCheckAPI for the life of this object.
        Retrofit
            .Builder()
            .baseUrl("https://fraudcheck.example/")
            .client(okHttpClient)
            .addConverterFactory(GsonConverterFactory.create())
            .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
            .build()
            .create(FraudCheckEndpoint::class.java)
    }
    // endregion

    override fun checkSession(userId: String, channelId: String, tolerance: Int): Observable<FraudCheckResponseDTO> {
        // The named argument skips the third parameter, brand, so it keeps its default.
        // Positionally, channelId fills the device parameter.
        return fraudCheckAPI.checkSession(userId, channelId, tolerance = tolerance)
    }

    override fun keepSession(userId: String, channelId: String, tolerance: Int): Observable<FraudCheckResponseDTO> {
        return fraudCheckAPI.keepSession(userId, channelId, tolerance = tolerance)
    }

    override fun startSession(userId: String, channelId: String, tolerance: Int): Observable<FraudCheckResponseDTO> {
        return fraudCheckAPI.startSession(userId, channelId, tolerance = tolerance)
    }

    override fun stopSession(userId: String, channelId: String, tolerance: Int): Observable<FraudCheckResponseDTO> {
        return fraudCheckAPI.stopSession(userId, channelId, tolerance = tolerance)
    }
}
