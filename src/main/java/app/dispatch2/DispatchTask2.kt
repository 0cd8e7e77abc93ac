package app.dispatch2

import app.api.OEmbedApi
import app.api.ReelsApi
import app.api.ScoreboardApi
import app.mappers.CrashAwareHolder
import app.network.ApiClient
import com.jalrevex.common_functions.data.network.entities.request.OEmbedRequest
import com.jalrevex.common_functions.data.network.entities.request.ScoreboardRequest
import com.jalrevex.alerts.data.network.entities.request.NextPageRequest
import com.jalrevex.alerts.data.network.entities.request.TagPageRequest
import news.api.NewsService
import news.detail.NewsDetailRepository
import retrofit2.Call
import java.net.URLEncoder

/**
 * The app's Retrofit call builders that R8 merged under one name: [ByTarget], and the calls built
 * from (kind, first, second) or (audio client, account, reference, kind):
 * - (client, account, refId, 1): the audio details of a text-to-speech reference;
 * - (1, news list client, TagPageRequest): the first page of a tag's or an author's news;
 * - (2, news list client, NextPageRequest): the next page of that list, by the url the last page gave;
 * - (6, OEmbedRequest, holder of the OEmbedApi): the embed of a social network post;
 * - (7, holder of the ScoreboardApi, ScoreboardRequest): a match's scoreboard.
 */
class DispatchTask2 private constructor(
    private val kind: Int,
    private val first: Any?,
    private val second: Any?,
    private val third: Any?
) : () -> Call<Any?> {

    constructor(kind: Int, first: Any?, second: Any?) : this(kind, first, second, null)

    constructor(client: ApiClient, account: String, refId: String, kind: Int) : this(kind, client, account, refId)

    @Suppress("UNCHECKED_CAST")
    override fun invoke(): Call<Any?> = when {
        kind == 1 && first is ApiClient -> first.api.getAudioDetails(second as String, third as String)
        kind == 1 && first is NewsDetailRepository -> (first.remoteSource as NewsService).getNewsListByTypeAndTag((second as TagPageRequest).type, second.tag)
        kind == 2 && first is NewsDetailRepository -> (first.remoteSource as NewsService).getNewsListByUrl((second as NextPageRequest).nextPageUrl)
        kind == 6 -> ((second as CrashAwareHolder).api as OEmbedApi).getOEmbed(oembedUrl(first as OEmbedRequest))
        kind == 7 -> ((first as CrashAwareHolder).api as ScoreboardApi).getScoreboard((second as ScoreboardRequest).path)
        else -> throw IllegalArgumentException("DispatchTask2: no call of kind $kind for ${first?.javaClass?.name}")
    } as Call<Any?>

    /**
     * The network's oEmbed endpoint for the post [OEmbedRequest.url] (a post code under the
     * network's post url), with the access token where the network needs one and the dark theme
     * when asked.
     */
    private fun oembedUrl(request: OEmbedRequest): String {
        val social = request.social
        val postUrl = URLEncoder.encode(social.oembedUrl + request.url, "UTF-8")
        val url = StringBuilder(social.oembedBaseUrl).append(social.oembedPath ?: "oembed").append("?url=").append(postUrl)
        social.accessToken?.let { url.append("&access_token=").append(URLEncoder.encode(it, "UTF-8")) }
        if (request.isDarkTheme) url.append("&theme=dark")
        return url.toString()
    }

    /**
     * Builds the call that fetches [target] (a full url) from the api it is given: the reels
     * details for [ReelsApi].
     */
    class ByTarget(val target: String) : (Any?) -> Call<*> {
        override fun invoke(api: Any?): Call<*> = when (api) {
            is ReelsApi -> api.getReelDetails(target)
            else -> throw IllegalArgumentException("DispatchTask2.ByTarget: no call for ${api?.javaClass?.name}")
        }
    }
}
