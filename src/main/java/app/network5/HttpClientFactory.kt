package app.network5

import com.google.gson.GsonBuilder
import app.network4.CacheHeaderInterceptor
import java.util.concurrent.TimeUnit
import okhttp3.Cache
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

/**
 * Factory responsible for creating and configuring OkHttpClient and Retrofit instances.
 */
object HttpClientFactory {
    /**
     * Creates a configured [OkHttpClient] instance.
     *
     * @param interceptors Additional interceptors to include in the client.
     * @param cache Optional cache instance for storing network responses.
     * @param cacheHeaderInterceptor Optional interceptor added as a network interceptor.
     *
     * @return A configured [OkHttpClient] ready for use with Retrofit.
     */
    fun createOkHttpClient(
        interceptors: Array<Interceptor>,
        cache: Cache? = null,
        cacheHeaderInterceptor: CacheHeaderInterceptor? = null,
    ): OkHttpClient {
        return OkHttpClient.Builder()
            .apply {
                // The client gets a response cache only when one is passed.
                cache?.let { this.cache(it) }
                // Application interceptors run in the order given, ahead of the network
                // interceptor.
                interceptors.forEach { addInterceptor(it) }
                // As a network interceptor it runs only for responses fetched over the network,
                // not for ones served from the cache. It sees them before the cache stores them.
                cacheHeaderInterceptor?.let { addNetworkInterceptor(it) }
                // Both timeouts are 60 seconds, above OkHttp's 10-second default.
                connectTimeout(60, TimeUnit.SECONDS)
                readTimeout(60, TimeUnit.SECONDS)
            }
            .build()
    }

    /**
     * Creates a configured [Retrofit] instance using the specified base URL and client.
     *
     * @param baseUrl The base URL for all API requests.
     * @param client The [OkHttpClient] used for network execution.
     *
     * @return A configured [Retrofit] instance using Gson for JSON parsing.
     */
    fun createRetrofit(
        baseUrl: String,
        client: OkHttpClient,
    ): Retrofit =
        Retrofit.Builder()
            .baseUrl(baseUrl)
            .client(client)
            .addConverterFactory(GsonConverterFactory.create(GsonBuilder().setLenient().create()))
            .build()
}
