package app.requests

import app.network.ApiClient
import com.jalrevex.common_functions.data.network.entities.request.media.MediaDetailRequest
import retrofit2.Call

/**
 * Builds one of the audio client's calls, chosen by [kind]:
 * - 14: the audio details of a [MediaDetailRequest] (account and media id);
 * - 15: the text-to-speech references of the asset ids in an Array<String>.
 */
class RequestTask(private val kind: Int, private val client: ApiClient, private val request: Any?) : () -> Call<Any?> {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(): Call<Any?> = when (kind) {
        14 -> {
            val detail = request as MediaDetailRequest
            client.api.getAudioDetails(detail.account, detail.mediaId)
        }
        15 -> client.api.getTtsRefs((request as Array<*>).joinToString(","))
        else -> throw IllegalArgumentException("RequestTask: no call of kind $kind")
    } as Call<Any?>
}
