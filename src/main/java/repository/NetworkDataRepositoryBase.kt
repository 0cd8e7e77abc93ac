package repository

import com.nordetor.les.base.datanetwork.error.NetworkException
import com.nordetor.les.data.model.TwitterOembedResponse
import com.nordetor.les.data.services.OembedService
import retrofit2.Call

/**
 * Embeds for the live event's posts through OembedService: the Twitter (X) oEmbed of a post URL in
 * the given theme. Runs on the caller's thread; an unsuccessful response throws NetworkException.
 */
open class NetworkDataRepositoryBase(protected val service: OembedService) {

    fun getOembedTwitter(url: String, theme: String): TwitterOembedResponse? =
        service.getOembedTwitter(url, theme).executeBody()

    protected fun <T> Call<T>.executeBody(): T? {
        val response = execute()
        if (!response.isSuccessful) throw NetworkException(response.message())
        return response.body()
    }
}
