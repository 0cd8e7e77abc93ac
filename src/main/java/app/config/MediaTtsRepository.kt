/*
 * Fetches media records through the shared client, running each request task through ApiCallHelper
 * with a response mapper. getRefById chains two calls: it looks up a ref record, then resolves its
 * media through getMediaByRef.
 */
package app.config

import app.network.ApiCallHelper
import app.callbacks4.CollectionUtils2
import app.dispatch2.DispatchTask2
import app.mappers.ResponseMapper
import app.network.ApiClient
import app.requests.RequestTask
import result.ErrorResult
import result.Result2
import result.SuccessResult
import app.text.StringUtils2
import com.jalrevex.common_functions.data.network.entities.request.media.MediaDetailRequest
import com.jalrevex.common_functions.data.network.entities.response.media.TtsRefResponse

class MediaTtsRepository(val client: ApiClient) {
    fun getMediaDetail(account: String, mediaId: String): Result2 {
        val request = MediaDetailRequest(account, mediaId)
        return ApiCallHelper.execute(client, RequestTask(14, client, request), ResponseMapper(11))
    }

    fun getMediaByRef(account: String, refId: String): Result2 {
        return ApiCallHelper.execute(client, DispatchTask2(client, account, refId, 1), ResponseMapper(13))
    }

    fun getRefById(arcId: String): Result2 {
        val refResult = ApiCallHelper.execute(
            client,
            RequestTask(15, client, arrayOf(arcId)),
            ResponseMapper(12)
        )
        // The first call's error is carried through unchanged; on success only the first element
        // of the returned list is kept as the ref.
        val ttsRef = when (refResult) {
            is ErrorResult -> ErrorResult(refResult.error)
            is SuccessResult -> SuccessResult(CollectionUtils2.first(refResult.value as List<*>) as TtsRefResponse?)
        }
        return when (ttsRef) {
            is ErrorResult -> ErrorResult(ttsRef.error)
            is SuccessResult -> {
                val ref = ttsRef.value as TtsRefResponse?
                val accountName = ref?.accountName
                // Both the account name and the audio id ref must be non-blank before the second
                // lookup runs.
                if (accountName != null && !StringUtils2.isBlank(accountName)) {
                    val audioIdRef = ref?.audioIdRef
                    if (audioIdRef != null && !StringUtils2.isBlank(audioIdRef)) {
                        return getMediaByRef(accountName, audioIdRef)
                    }
                }
                // A missing ref, or a blank account name or audio id ref, yields a success holding
                // null rather than an error.
                SuccessResult(null as Nothing?)
            }
        }
    }
}
