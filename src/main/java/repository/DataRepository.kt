package repository

import com.nordetor.les.base.datanetwork.error.NetworkException
import com.nordetor.les.data.model.LESInfoResponse
import com.nordetor.les.data.services.LiveEventService
import retrofit2.Call

/**
 * The live event's messages: runs LiveEventService's calls on the caller's thread and returns the
 * body; an unsuccessful response throws NetworkException with the HTTP message.
 */
class DataRepository(private val service: LiveEventService) {

    fun getLESInfo(liveEventId: String, sort: String): LESInfoResponse? =
        service.getLESInfo(liveEventId, sort).executeBody()

    fun getLESInfoByPath(path: String): LESInfoResponse? =
        service.getLESInfoByPath(path).executeBody()

    private fun <T> Call<T>.executeBody(): T? {
        val response = execute()
        if (!response.isSuccessful) throw NetworkException(response.message())
        return response.body()
    }
}
