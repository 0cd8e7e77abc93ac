package app.newsfeed

import app.content.Audio
import app.content.ContentItem
import app.content.Goal
import app.content.Image2
import app.content.Team
import app.dispatch2.AppUtils
import article.model.ImageItem
import article.model.VideoItem

// What ContentRenderer's article build (kind 2) calls on AppUtils to turn the article model's
// media into the detail screen's items.

/**
 * An article image as the screen's image item. kind 1 is the article's main (header) image, the
 * only one marked primary; 2 is a body photo, whose flag (the photo came from an HTML block) gives
 * it padding; 3 a gallery or recipe-step image. The credit is the author with the agency in
 * parentheses.
 */
fun AppUtils.Companion.mapImage(image: ImageItem, flag: Boolean, kind: Int): Image2 =
    Image2(
        imageUri = image.uri,
        mimeType = image.mimeType,
        title = image.title,
        caption = image.caption,
        signature = AppUtils.joinWithParens(image.author, image.agency),
        aspectRatio = image.aspectRatio,
        primary = kind == 1,
        hasPadding = flag,
        mediaId = "",
        account = "",
        mediaUri = image.link,
    )

/**
 * An article video as the screen's image item: its thumbnail, with the video's id, account and
 * address. kind 2 is the article's main (header) video, the only one marked primary; 1 a body
 * video, 3 a recipe step's. A video without a thumbnail keeps a 16:9 ratio.
 */
fun AppUtils.Companion.mapVideo(video: VideoItem, kind: Int): Image2 =
    Image2(
        imageUri = video.thumbnail?.uri,
        mimeType = video.thumbnail?.mimeType,
        title = video.title,
        caption = video.caption,
        signature = AppUtils.joinWithParens(video.author, video.agency),
        aspectRatio = video.thumbnail?.aspectRatio ?: (16f / 9f),
        primary = kind == 2,
        duration = video.duration,
        mediaId = video.mediaId,
        account = video.accountName,
        showAds = video.showAds,
        mediaUri = video.uri,
        isLive = video.isLive,
    )

/** An article audio (the main one or a body one) as the screen's audio item. */
fun AppUtils.Companion.mapMedia(audio: article.model.Audio): ContentItem =
    Audio(
        audioUri = audio.uri,
        imageUri = audio.image?.uri,
        title = audio.title,
        caption = audio.caption,
        duration = audio.detail?.length?.toLong() ?: 0L,
        mediaId = audio.mediaId,
        account = audio.detail?.site ?: "",
        podcastName = audio.podcastName,
        urlNews = audio.newsUri,
        contractId = audio.detail?.contractId,
    )

/** A scoreboard team as the match header shows it. */
internal fun AppUtils.Companion.mapTeam(team: app.content.model2.Team): Team =
    Team(
        name = team.name,
        image = team.image,
        score = team.score,
        service = team.service,
        goals = team.goals.mapTo(ArrayList()) { Goal(it.name, it.minute) },
    )

/**
 * Where the article build (ContentRenderer kind 2) reads the rect-ad settings: the remote config's
 * config_ads, parsed once per holder.
 */
internal val app.detail.ArticleDetailViewModel.configAdsProvider: sources.PushConfigHolder
    get() = sources.PushConfigHolder(articleDependencies.remoteConfigManager)
