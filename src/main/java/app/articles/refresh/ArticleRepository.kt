/*
 * Loads extra data for an article and writes it into the model objects it is given: audio detail,
 * the match scoreboard and social embed HTML. Each method sends one request and treats an
 * ErrorResult as null. A field is written only when the result is not null, so a failed call keeps
 * the old value. The refresh loop reads lastRefreshTime and compares it with the article timestamp
 * to decide whether to call back and keep polling.
 */
package app.articles.refresh

import app.network.ApiCallHelper
import article.model.Audio
import article.model.DeportLink
import article.model.Social
import app.author.AuthorInfoRepository
import data.business.AudioDetailBusiness
import com.jalrevex.common_functions.data.network.entities.request.OEmbedRequest
import com.jalrevex.common_functions.data.network.entities.request.ScoreboardRequest
import com.jalrevex.common_functions.data.network.entities.request.SocialEnum
import app.content.model2.OEmbedBusiness
import app.content.model2.ScoreboardBusiness
import app.dispatch2.DispatchTask2
import disqus.DisqusRepository
import velritra.DeferredCallback
import app.holder.DataHolder
import app.holder.RepositoryHolder
import kotlinx.coroutines.delay
import app.mappers.ResponseMapper
import app.config.MediaTtsRepository
import newsdetail.NewsDetailLoader
import app.remoteconfig2.RemoteConfigManager
import result.ErrorResult
import result.SuccessResult

class ArticleRepository(
    val remoteConfig: RemoteConfigManager,
    val detailRepo: NewsDetailLoader,
    val audiosRepo: MediaTtsRepository,
    val authorRepo: AuthorInfoRepository,
    val scoresRepo: DataHolder,
    val disqusRepo: DisqusRepository,
    val socialRepo: RepositoryHolder,
) {
    /**
     * Starts at 0. The refresh loop calls back and polls the scoreboard only while this equals the
     * article's metadata timestamp.
     */
    var lastRefreshTime: Long = 0

    fun attachAudio(audio:Audio) {
        val result = audiosRepo.getMediaDetail(
            mediaId = audio.mediaId,
            account = audio.mediaType
        )

        val detail = when(result){
            is ErrorResult -> null
            is SuccessResult -> result.value as AudioDetailBusiness?
        }
        // A failed or null lookup leaves any audio detail already set.
        if (detail != null)
            audio.detail = detail
    }

    fun loadScoreboard(deport: DeportLink) {

        val scoreboard = ApiCallHelper.execute(
            scoresRepo.source, 
            DispatchTask2(7, scoresRepo.source, ScoreboardRequest(deport.matchId)),
            ResponseMapper(2)
        )
        val model = when (scoreboard) {
            is ErrorResult -> null
            is SuccessResult -> scoreboard.value as ScoreboardBusiness?
        }
        // On failure the previous scoreboard and its status stay, so the polling loop tries again
        // a minute later.
        if (model != null)  deport.scoreboard = model


    }

    // Fins a cinc intents d'obtenir l'HTML de l'embed mentre encara no n'hi hagi
    suspend fun resolveEmbeds(media:Social, force:Boolean) {
        var intents = 5
        while (intents > 0){
            // This is checked before every attempt, so media that already has HTML sends no
            // request, even when force is set.
            if (!media.html.isNullOrBlank()) return
            with(media) {
                val source = SocialEnum.entries.find { it.media == this.media }
                    ?: SocialEnum.UNKNOWN

                val request = OEmbedRequest(code, source, force)
                val base = socialRepo.source
                val auxEmbed =  when(request.social){
                    // An unknown network sends no request. The empty html makes all five attempts
                    // run, each followed by a 200 ms wait, about one second in total, before the
                    // method gives up.
                    SocialEnum.UNKNOWN -> SuccessResult(OEmbedBusiness("", null))
                    else -> ApiCallHelper.execute(base, DispatchTask2(6, request, base), DeferredCallback(request, 1))
                }

                val result = when(auxEmbed) {
                    is ErrorResult -> null
                    is SuccessResult -> auxEmbed.value as OEmbedBusiness?
                }
                if (result != null){
                    media.html = result.html
                    media.domain = result.baseUrl
                }
            }

            if (media.html.isNullOrEmpty()) delay(200)
            intents -= 1
        }

    }

}

/** The name the refresh loaders give the article repository. */
typealias ArticleDataSource = ArticleRepository
