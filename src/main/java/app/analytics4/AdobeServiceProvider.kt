package app.analytics4

import com.google.gson.Gson
import com.nordetor.sdkanalytics.data.remote.service.AdobeService
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

/**
 * Variant 0 creates the [AdobeService] from the shared Retrofit instance,
 * any other variant builds a Retrofit instance with a placeholder base URL.
 */
class AdobeServiceProvider private constructor(private val switchingId: Int) : Function0<Any> {

    /**
     * The result type is Any, so callers must cast it to match the instance they hold.
     */
    override fun invoke(): Any = when (switchingId) {
        0 -> LazyValuesSecond.lazyValue.value.create(AdobeService::class.java)
        else -> Retrofit.Builder().apply {
            baseUrl("https://dummy.com")
            // Each call on a nonzero variant builds a fresh Retrofit with its own Gson converter;
            // nothing is cached here.
            converterFactories().add(GsonConverterFactory.create(Gson()))
        }.build()
    }

    companion object {
        @JvmField
        val INSTANCE_ADOBE = AdobeServiceProvider(0)

        @JvmField
        val INSTANCE_DUMMY = AdobeServiceProvider(1)
    }
}
