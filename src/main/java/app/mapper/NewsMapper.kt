/*
 * Converts a news-list network response into the app's business models. toNewsList walks each
 * content item, picks its first primary video element, and builds a ListContentBusiness with
 * HTML-stripped text, an image, author names and a restriction parsed by ContentRestrictionParser.
 * stripHtml, getImageRatio and toTag are the helpers it relies on. The list-level info then
 * supplies the total, authors, tags and next page. Most missing fields become empty strings, zero
 * or fixed defaults instead of failing.
 */
package app.mapper

import android.text.Html
import app.content.model2.ContentRestrictionParser as ContentRestriction
import app.content.model2.ImageBusiness
import app.content.model2.ListContentBusiness
import app.content.model2.NewsListBusiness
import app.content.model2.TagBusiness
import app.content.model2.VideoBusiness
import app.utils.trimToEmpty
import com.jalrevex.common_functions.data.network.entities.response.NewsListResponse
import com.jalrevex.common_functions.data.network.entities.response.NewsListResponse.ImageResponse
import com.jalrevex.common_functions.data.network.entities.response.NewsListResponse.TagResponse
import java.util.Date

object NewsMapper {

    /**
     * Null is treated as empty input, so the result is never null; legacy-mode parsing also
     * decodes entities, and trim removes the trailing whitespace that Html.fromHtml can leave
     * after block tags.
     */
    fun String?.stripHtml(): String =
        Html.fromHtml(this ?: "", Html.FROM_HTML_MODE_LEGACY).toString().trim()

    // Calcula el aspect ratio de una imagen a partir de sus dimensiones
    fun ImageResponse.getImageRatio(): Float {
        val imageHeight = height?.toFloat() ?: 0f
        val imageWidth = width?.toFloat() ?: 0f
        // A missing or zero height falls back to 1.33 so there is no division by zero, while a
        // missing width with a real height gives 0; for example width 800 and height 600 gives
        // about 1.33.
        return if (imageHeight == 0f) 1.33f else imageWidth / imageHeight
    }

    // Convierte un TagResponse a TagBusiness
    internal fun TagResponse.toTag(): TagBusiness = TagBusiness(
        normalizedNamed = normalizedName,
        total = total,
        name = signature ?: name,
        externalId = externalId,
        uri = uri,
        image = image?.uri
    )

    internal fun NewsListResponse.toNewsList(): NewsListBusiness {
        // A null content list stays null here and becomes an empty results list when
        // NewsListBusiness is built.
        val newsList = content?.map { content ->
            val contentVideo = content.content?.firstOrNull()
                ?.elements?.firstOrNull { it.primary == true }?.video

            // The image prefers the primary video's still over the metas thumbnail and is dropped
            // when the chosen image has no uri. Authors keep only tags whose name, signature
            // first, is non-null. updatedDate arrives in seconds, hence the multiplication by
            // 1000, and a missing value becomes the epoch. The video fields come from the first
            // stream only.
            ListContentBusiness(
                id = content.id.trimToEmpty(),
                type = content.type.trimToEmpty(),
                genre = content.genre.trimToEmpty(),
                uri = content.uri.trimToEmpty(),
                title = content.headlines?.title.stripHtml(),
                subTitle = content.headlines?.subTitle.stripHtml(),
                // Solo mostramos el kicker si displayKicker es true
                kicker = if (content.headlines?.displayKicker == true) content.headlines?.kicker else null,
                image = (contentVideo?.still ?: content.metas?.thumbnail)
                    ?.let { image ->
                        image.uri?.let { uri ->
                            ImageBusiness(
                                uri = uri,
                                mimeType = image.mimeType ?: "",
                                aspectRatio = image.getImageRatio()
                            )
                        }
                    },
                authors = content.author?.map { it.toTag() }.orEmpty().mapNotNull { it.name },
                updatedDate = Date((content.updatedDate ?: 0L) * 1000),
                contentBody = content.contentBody.stripHtml(),
                contentRestriction = ContentRestriction.parse(content.contentRestrictions),
                video = contentVideo?.let { video ->
                    VideoBusiness(
                        thumbnail = video.still?.uri,
                        aspectRatio = video.still?.getImageRatio() ?: 1.33f,
                        title = video.title ?: "",
                        caption = video.caption ?: "",
                        author = video.author ?: "",
                        agency = video.agency ?: "",
                        accountName = video.accountNameId ?: "VIDEO_ACCOUNT_ID",
                        externalUri = video.externalUri ?: "",
                        mediaId = video.videoId ?: "",
                        showAds = video.additionalProperties?.showAds == true,
                        duration = video.streams?.firstOrNull()?.duration,
                        videoUri = video.streams?.firstOrNull()?.uri ?: "",
                    )
                },
                // Detecta si el contenido tiene un antetítulo de tipo en directo
                isLive = content.headlines?.typeKicker?.contains("antetitulo_endirecto", ignoreCase = true) == true
            )
        }

        // Authors and tags prefer the plural lists; only when those are null does the single
        // author or tag become a one-element list, or an empty list if that is missing too.
        return NewsListBusiness(
            totalResults = info?.total?.value ?: 0,
            results = newsList.orEmpty(),
            authors = info?.authors?.map { it.toTag() } ?: listOfNotNull(info?.author?.toTag()),
            tags = info?.tags?.map { it.toTag() } ?: listOfNotNull(info?.tag?.toTag()),
            nextPage = paging?.next
        )
    }
}
