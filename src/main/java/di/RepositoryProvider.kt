package di

import android.content.Context
import com.jalrevex.jalrevex.R
import com.nordetor.les.data.services.LiveEventService
import com.nordetor.les.data.services.OembedService
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import les.mapping.NetworkRepositoryHolder
import les.mapping.NetworkRepositoryWrapper
import les.mapping.RepositoryHolder
import okhttp3.OkHttpClient
import repository.DataRepository
import repository.NetworkDataRepository
import repository.NetworkDataRepositoryBase
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

/**
 * The live-events (LES) repositories every LES view's FeedViewModel is built from: the messages of
 * a live event (LiveEventService on the `les_base_url` setting) and the Twitter and TikTok oEmbed
 * services (`les_twitter_oembed_url`, `les_tiktok_oembed_url`). The repositories run their calls on
 * the caller's thread, so the view model runs them on [dispatcher]. LES keeps one provider in
 * [instance].
 */
class RepositoryProvider(context: Context) {

    private val client = OkHttpClient()

    val dispatcher: CoroutineDispatcher = Dispatchers.IO

    val repository = RepositoryHolder(
        DataRepository(service(context.getString(R.string.les_base_url), LiveEventService::class.java))
    )

    val networkWrapper = NetworkRepositoryWrapper(
        NetworkDataRepositoryBase(service(context.getString(R.string.les_twitter_oembed_url), OembedService::class.java))
    )

    val networkProvider = NetworkRepositoryHolder(
        NetworkDataRepository(service(context.getString(R.string.les_tiktok_oembed_url), OembedService::class.java))
    )

    private fun <T> service(baseUrl: String, type: Class<T>): T =
        Retrofit.Builder()
            .baseUrl(baseUrl)
            .client(client)
            .addConverterFactory(GsonConverterFactory.create())
            .build()
            .create(type)

    companion object {
        /** The provider all LES views share; LES creates it under a lock on this companion. */
        @Volatile
        var instance: RepositoryProvider? = null
    }
}
