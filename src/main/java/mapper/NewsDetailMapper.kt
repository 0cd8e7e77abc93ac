package mapper

import article.model.Audio
import article.model.ImageItem
import article.model.TagItem
import article.model.VideoItem
import com.jalrevex.common_functions.data.network.entities.response.newsDetail.NewsDetailResponse
import com.jalrevex.common_functions.data.network.entities.response.newsDetail.NewsDetailResponse.AudioResponse
import com.jalrevex.common_functions.data.network.entities.response.newsDetail.NewsDetailResponse.ElementType
import com.jalrevex.common_functions.data.network.entities.response.newsDetail.NewsDetailResponse.ElementResponse
import com.jalrevex.common_functions.data.network.entities.response.newsDetail.NewsDetailResponse.ImageResponse
import com.jalrevex.common_functions.data.network.entities.response.newsDetail.NewsDetailResponse.PhotoResponse
import com.jalrevex.common_functions.data.network.entities.response.newsDetail.NewsDetailResponse.TagResponse
import com.jalrevex.common_functions.data.network.entities.response.newsDetail.NewsDetailResponse.VideoResponse

/** Element types that can be an article's primary media. */
val primaryTypes = setOf(ElementType.ELEMENT_PHOTO, ElementType.ELEMENT_VIDEO, ElementType.ELEMENT_AUDIO)

/** textToSpeech values (trimmed, lowercased) that make an article readable aloud. */
val supportedTextToSpeech = setOf("yes", "true")

/** Authors shown for each numberAuthorsShow value; the "all" values show every author. */
val authorCounts = mapOf("1" to 1, "2" to 2, "todas" to Int.MAX_VALUE, "todos" to Int.MAX_VALUE)

/** The elements of every content block of the article, in order; null without content. */
fun elementsOf(response: NewsDetailResponse): List<ElementResponse>? =
    response.content?.flatMap { it.elements.orEmpty() }

/** Aspect ratio is width / height, 0 when either is missing. */
fun toImage(image: ImageResponse): ImageItem {
    val width = image.width ?: 0
    val height = image.height ?: 0
    return ImageItem(
        uri = image.uri.orEmpty(),
        mimeType = image.mimeType.orEmpty(),
        aspectRatio = if (width > 0 && height > 0) width.toFloat() / height else 0f,
        author = image.sourceName.orEmpty()
    )
}

fun toPhoto(photo: PhotoResponse): ImageItem {
    val image = photo.image?.let { toImage(it) }
    return ImageItem(
        uri = image?.uri.orEmpty(),
        mimeType = image?.mimeType.orEmpty(),
        aspectRatio = image?.aspectRatio ?: 0f,
        title = photo.title.orEmpty(),
        caption = photo.caption.orEmpty(),
        author = photo.author.orEmpty(),
        agency = photo.agency.orEmpty(),
        link = photo.photoLink?.uri.orEmpty()
    )
}

/** The first stream gives the video's uri and duration; ads are shown unless turned off. */
fun toVideo(video: VideoResponse): VideoItem {
    val stream = video.streams?.firstOrNull()
    return VideoItem(
        thumbnail = video.still?.let { toImage(it) },
        isLive = video.isLive == true,
        uri = stream?.uri.orEmpty(),
        title = video.title.orEmpty(),
        caption = video.caption.orEmpty(),
        author = video.author.orEmpty(),
        agency = video.agency.orEmpty(),
        accountName = video.accountNameId.orEmpty(),
        externalUri = video.externalUri.orEmpty(),
        mediaId = video.videoId ?: video.id.orEmpty(),
        showAds = video.additionalProperties?.showAds != false,
        duration = stream?.duration
    )
}

/** newsUri is the article the audio belongs to ("" for audio inside the body). */
fun toAudio(audio: AudioResponse, newsUri: String): Audio =
    Audio(
        mediaId = audio.audioId.orEmpty(),
        mediaType = audio.accountNameId.orEmpty(),
        title = audio.title.orEmpty(),
        caption = audio.caption.orEmpty(),
        author = audio.author.orEmpty(),
        agency = audio.agency.orEmpty(),
        uri = audio.locutions.orEmpty().firstOrNull()?.uri.orEmpty(),
        image = audio.still?.let { toImage(it) },
        podcastName = audio.podcastName,
        newsUri = newsUri
    )

fun toTag(tag: TagResponse): TagItem =
    TagItem(
        name = tag.name.orEmpty(),
        url = tag.uri.orEmpty(),
        externalId = tag.externalId.orEmpty(),
        normalizedName = tag.normalizedName.orEmpty()
    )
