package app.detail

import article.model.ImageDataHolder
import article.model.Metadata
import article.model.NewsBody
import article.model.NewsDetailBusiness
import article.model.NewsHeadline
import article.model.NewsMetadata
import article.model.PrimaryVideo
import article.model.Video
import article.model.TargetItem

// ArticleDetailViewModel's names for the article model's fields.

/** The article's url. */
internal val Metadata.url: String get() = uri

/** The article's id in the content system. */
internal val Metadata.id: String get() = externalId

/** What the page view reports in the genre slot. */
internal val Metadata.keywords: String get() = genre

/** The target the article is filed under first. */
internal val TargetItem.isMain: Boolean get() = primary

/** The target's section. */
internal val TargetItem.name: String get() = section

/** The target's subsection. */
internal val TargetItem.subName: String get() = subSection

/** The article's headline block. */
internal val NewsBody.headline: NewsHeadline get() = header

/** The article's content blocks. */
internal val NewsDetailBusiness.items: List<*> get() = body

/** The url of a video block. */
internal val Video.url: String get() = video.uri

/** The url of the article's main video, null when its main media is not a video. */
internal fun NewsBody.videoUrl(): String? = (media as? PrimaryVideo)?.video?.uri

/** The byline of the article (its authors). */
internal val NewsBody.authorship: NewsMetadata get() = metadata

/** The signatures of the article (the journalists of its byline). */
internal val NewsDetailBusiness.signatures: NewsMetadata get() = header.metadata

/** The journalists who sign the article. */
internal val NewsMetadata.journalists: List<ImageDataHolder> get() = authors

/** The author's id as the page view reports it: the author's name. */
internal val ImageDataHolder.authorId: String get() = name

/** The journalist's profile: the uri of the author's page. */
internal val ImageDataHolder.profileId: String get() = uri
