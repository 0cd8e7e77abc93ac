/*
 * Builds a Retrofit service for each instance, on its own OkHttp client, and forwards audio-detail
 * lookups to it. Construction sets up the client, the header and logging interceptors and the
 * endpoint proxy together, so callers only ever use getAudioDetails.
 */
package com.jalrevex.jalrevex.data.net.podcasts

import com.jalrevex.jalrevex.data.config.VersionConfig
import com.jalrevex.jalrevex.domains.news.AudioDetails

import java.util.concurrent.TimeUnit

import okhttp3.Dispatcher
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.logging.HttpLoggingInterceptor

import retrofit2.Response
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

class PodcastApiImp: PodcastApi {
    /**
     * Created eagerly during construction, so each new PodcastApiImp gets a separate client and
     * connection pool.
     */
    private var podcastApi: PodcastEndPoint =
        Retrofit.Builder()
            .baseUrl("https://podcast-api.example/")
            .client(createHttpClient())
            .addConverterFactory(GsonConverterFactory.create())
            .build()
            .create(PodcastEndPoint::class.java)

    private fun createHttpClient(): OkHttpClient {
        val dispatcher = Dispatcher();
        // With one request allowed, asynchronous calls, which Retrofit suspend functions use, run
        // one at a time and later ones wait in the dispatcher queue.
        dispatcher.maxRequests = 1;
        // Application interceptors run in the order they are added, so logging sees each request
        // before the header interceptor adds its headers.
        return OkHttpClient.Builder()
            .dispatcher(dispatcher)
            .addInterceptor(getLoggingInterceptor())
            .addInterceptor(getHeaderInterceptor())
            .connectTimeout(60, TimeUnit.SECONDS)
            .writeTimeout(120, TimeUnit.SECONDS)
            .readTimeout(60, TimeUnit.SECONDS)
            .build()
    }

    private fun getHeaderInterceptor(): Interceptor {
        return Interceptor { chain ->
            val request: Request = chain.request()
                .newBuilder()
                .addHeader("content-type", "application/json")
                .addHeader("User-Agent", "JalreVex/${VersionConfig.NAME}(android)").build()
            // addHeader appends rather than replaces, so a header already set on the incoming
            // request is sent twice.
            chain.proceed(request)
        }
    }

    // Build type is fixed to "release" in this build, so only basic logging is used
    private fun getLoggingInterceptor(): HttpLoggingInterceptor =
        HttpLoggingInterceptor().apply {
            level = if ("release".equals("release", true)) {
                HttpLoggingInterceptor.Level.BASIC
            } else {
                HttpLoggingInterceptor.Level.BODY
            }
        }

    /**
     * editionParam is passed on as the accountNameId path segment of the endpoint.
     */
    override suspend fun getAudioDetails(
        audioId: String,
        editionParam: String
    ): Response<AudioDetails> = podcastApi.getAudioDetails(audioId, editionParam)
}
