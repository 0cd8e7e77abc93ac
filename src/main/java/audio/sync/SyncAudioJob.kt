/*
 * Fills in missing audio details and TTS references across a front page, then hands the same
 * request object to the callback. It starts one async job per audio element that has no URL and
 * one per batch of TTS-enabled ids, all in the given scope. Each job updates the shared content
 * and audio objects in place, and the callback runs only after every job has finished.
 */
package audio.sync

import android.util.Log
import app.business.AreaBusiness
import app.business.ContentBusiness
import app.config.MediaTtsRepository
import data.business.AudioDetailBusiness
import app.business.AudioBusiness
import app.business.FrontPageBusiness
import app.mappers.ResponseMapper
import com.google.firebase.messaging.x_2
import data.business.AudioRefBusiness
import app.network.ApiCallHelper
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import result.ErrorResult
import result.SuccessResult
import imagepainter.SwitchFunction1

internal class SyncAudioJob(
    private val request: FrontPageBusiness,
    private val repository: x_2,
    private val callback: (FrontPageBusiness) -> Unit,
) {
    suspend operator fun invoke(scope: CoroutineScope) {
        // With no areas the job returns without calling the callback.
        val areaGroups = request.areas ?: return

        val allContents = areaGroups.filterIsInstance<AreaBusiness>().flatMap { it.groups.flatMap { group -> group.contents.filterIsInstance<ContentBusiness>() } }
        val allElements = allContents.flatMap { it.elements.orEmpty() }
        // Only audio elements whose URL has not been resolved yet need their details fetched
        val audioElements = allElements.filterIsInstance<AudioBusiness>().filter { it.url == null }

        // Async jobs are started immediately, so the detail fetches run alongside the TTS batches
        // below.
        val audioDetailJobs = audioElements.map { audio ->
            scope.async {
                // Missing ids become empty strings, and the request is still made.
                val contentId = audio.audioId.orEmpty()
                val accountId = audio.accountNameId.orEmpty()
                val response = (repository.e as MediaTtsRepository).getMediaDetail(accountId, contentId)
                when (response) {
                    is SuccessResult -> {
                        // A null detail sets duration and contractId to null.
                        val detail = response.value as AudioDetailBusiness?
                        audio.url = detail?.audioUrl
                        audio.duration = detail?.length?.toLong()
                        audio.contractId = detail?.contractId
                    }

                    is ErrorResult -> {
                    }
                }
            }
        }

        // Contents without textToSpeech are dropped, and so are those with a null externalId.
        val ttsIds = allContents
            .mapNotNull { content -> content.externalId.takeIf { content.ttsInfo.textToSpeech } }

        // TTS info is requested in batches of 30 ids
        val ttsDataJobs = ttsIds.chunked(30).map { contentIds ->
            scope.async {
                // For example, 65 ids give batches of 30, 30 and 5, which means three
                // conversationTTS calls.
                val arcIds = contentIds.toTypedArray()
                val client = (repository.e as MediaTtsRepository).client
                val result = ApiCallHelper.safeApiCall(
                    client,
                    { client.conversationTTS(*arcIds) },
                    ResponseMapper(12),
                ).map(SwitchFunction1(1))
                when (result) {
                    is ErrorResult -> {
                        // A failed batch is only logged, and its contents keep their previous
                        // ttsInfo.
                        Log.d("ErrorTTS", result.error.toString())
                    }

                    is SuccessResult -> {
                        (result.value as List<AudioRefBusiness>).forEach { ttsData ->
                            allContents.forEach { content ->
                                if (content.externalId == ttsData.arcAssetId) {
                                    // Every content whose externalId matches is updated, so
                                    // duplicate ids all get the same account and ref.
                                    content.ttsInfo.accountName = ttsData.account
                                    content.ttsInfo.audioRef = ttsData.idRef
                                }
                            }
                        }
                        result.value
                    }
                }
            }
        }

        val tasks = (ttsDataJobs + audioDetailJobs)

        // If any job throws, awaitAll rethrows and the callback is skipped.
        tasks.awaitAll()
        callback.invoke(request)
    }
}
