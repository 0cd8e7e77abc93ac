/*
 * Implements the HORECA contract with a Retrofit client built eagerly when the object is
 * constructed. Each request first passes a logging interceptor and then one that adds a JSON
 * content-type header. The suspend methods wrap their ids in body objects and post them through
 * the endpoint, leaving the environment path segment at its default. Availability and start return
 * Retrofit's raw Response, so the caller must check the status and read the body. Ending a session
 * returns nothing to the caller.
 */
package com.jalrevex.jalrevex.data.net.horeca

import com.jalrevex.jalrevex.BuildConfig
import com.jalrevex.jalrevex.data.net.subscriptions.AuthCredentialsManager
import java.util.concurrent.TimeUnit
import okhttp3.Dispatcher
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Response
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory

class HorecaApiImpl : HorecaApi {


    // region Properties
    private var authCredentialsManager: AuthCredentialsManager? = null

    /**
     * Initialized during construction. The helper functions it calls read no instance properties,
     * so nothing they use is still uninitialized at this point.
     */
    private var retrofitApi: HorecaEndPoint =
        Retrofit
                .Builder()
                .baseUrl("https://horeca-api.example/")
                .client(createHttpClient())
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build()
                .create(HorecaEndPoint::class.java)
    // endregion


    // region Init Methods
    private fun createHttpClient(): OkHttpClient =
            OkHttpClient
                    .Builder()
                    .dispatcher(
                            Dispatcher().apply {
                                // Limits this client to one asynchronously enqueued request in
                                // flight; other enqueued calls queue behind it.
                                this.maxRequests = 1
                            }
                    )
                    .addInterceptor(getLoggingInterceptor())
                    .addInterceptor(getHeaderInterceptor())
                    .connectTimeout(60, TimeUnit.SECONDS)
                    .writeTimeout(120, TimeUnit.SECONDS)
                    .readTimeout(60, TimeUnit.SECONDS)
                    .build()

    /**
     * Registered after the logging interceptor, so the header added here is applied after that
     * interceptor has run.
     */
    private fun getHeaderInterceptor(): Interceptor =
            Interceptor { chain ->
                val originalRequest = chain.request()
                // newBuilder copies the original method, URL, headers and body, and addHeader
                // appends the header rather than replacing an existing one.
                val request = originalRequest.newBuilder()
                        .addHeader("content-type", "application/json")
                // proceed passes the rebuilt request down the chain, and its response becomes this
                // interceptor's result.
                chain.proceed(request.build())
            }

    /**
     * The build type is compared case-insensitively. Only release gets BASIC logging, meaning
     * request and response lines only; every other build type logs full bodies.
     */
    private fun getLoggingInterceptor(): HttpLoggingInterceptor =
            HttpLoggingInterceptor()
                    .setLevel(
                            if ("release".equals(BuildConfig.BUILD_TYPE, ignoreCase = true))
                                HttpLoggingInterceptor.Level.BASIC
                            else
                                HttpLoggingInterceptor.Level.BODY
                    )
    // endregion


    // region Override Methods
    override fun setAuthCredentialManager(authCredentialsManager: AuthCredentialsManager) {
        // Stores the manager for later use; it replaces any manager set before.
        this.authCredentialsManager = authCredentialsManager
    }

    /**
     * env is omitted, so the path takes the companion's value. With ids q and u, this posts JSON
     * {idQR: q, userId: u} to /PRO/api/horeca/availableSession.
     */
    override suspend fun getAvailability(qrId: String, userId: String): Response<HorecaAvailabilityResponse> =
            retrofitApi.getAvailability(body = HorecaBody(qrId, userId))

    override suspend fun startSession(qrId: String, userId: String): Response<HorecaStartResponse> =
        retrofitApi.startSession(body = HorecaBody(qrId, userId))

    /**
     * Because the endpoint returns a Response, an HTTP error status does not throw. Only
     * exceptions such as network failures reach the caller.
     */
    override suspend fun endSession(sessionId: String) {
        // The Response is discarded, including its status code and body.
        retrofitApi.endSession(body = HorecaEndBody(sessionId))
    }
    // endregion
}
