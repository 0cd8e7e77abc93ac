package analytics.tracking

import analytics3.AnalyticsItem
import analytics3.AnalyticsMediaItem
import analytics3.MediaKind
import analytics3.ScreenType
import app.content.model2.ContentStatus

/*
 * The page and media fields the event layer reads, under its names, over the items the screens
 * set. A field the items do not carry reads as null (or false), and the layer sends its own
 * placeholder for it.
 */

/** The edition the page belongs to. */
val AnalyticsItem.editionName: String get() = edition

/** The kind of screen (detail, home, other). */
val AnalyticsItem.screenType: ScreenType get() = type

/** The page's path-like name, e.g. "dailynewscom/mizona". */
val AnalyticsItem.urlPath: String get() = pageName

/** The article's id (the page instance). */
val AnalyticsItem.articleId: String get() = pageInstanceID

val AnalyticsItem.subsection: String get() = subSection

/** The page title. */
val AnalyticsItem.title: String get() = pageTitle

/** The article's own title. */
val AnalyticsItem.contentTitle: String get() = articleTitle

/** The content type reported for pages other than detail and home: the page type. */
val AnalyticsItem.contentType: String get() = pageType

val AnalyticsItem.pageCategory: String get() = primaryCategories

val AnalyticsItem.keywords: String get() = genre

val AnalyticsItem.topics: String get() = tags

/** The article's version: its timestamp. */
val AnalyticsItem.articleVersion: String get() = timestamp

/** Whether the page can be read without a subscription. */
val AnalyticsItem.isOpen: Boolean get() = isPaywallOpen

/** Premium content: a PREMIUM or FREEMIUM restriction. */
val AnalyticsItem.isPremium: Boolean
    get() = contentRestriction == ContentStatus.PREMIUM.name || contentRestriction == ContentStatus.FREEMIUM.name

/** The restriction's name, e.g. "PREMIUM". */
val AnalyticsItem.premiumType: String get() = contentRestriction

/** Not carried by the item. */
val AnalyticsItem.isUpdated: Boolean? get() = null

/** Not carried by the item. */
val AnalyticsItem.isExclusive: Boolean get() = false

/** Not carried by the item. */
val AnalyticsItem.isSponsored: Boolean get() = false

/** Not carried by the item. */
val AnalyticsItem.contentSource: String? get() = null

val AnalyticsMediaItem.mediaId: String get() = mediaID

val AnalyticsMediaItem.mediaTitle: String get() = mediaName

val AnalyticsMediaItem.kind: MediaKind get() = mediaType

val AnalyticsMediaItem.isLive: Boolean get() = isVideoLive

/** The playback position (seconds). */
val AnalyticsMediaItem.currentPosition: Long get() = currentTime

val AnalyticsMediaItem.duration: String get() = mediaDuration

/** The position of the item in its list. */
val AnalyticsMediaItem.mediaPosition: String get() = mediaOrder.toString()

val AnalyticsMediaItem.mediaTags: String get() = tag

/** "streaming" for live media, else "vod". */
val AnalyticsMediaItem.mediaCategory: String get() = mediaRepType

/** The screen orientation the media plays in. */
val AnalyticsMediaItem.mediaFormat: String get() = orientation

/** The account the media comes from. */
val AnalyticsMediaItem.mediaOrigin: String get() = contentCreator

val AnalyticsMediaItem.mediaAuthor: String get() = author

/** The video provider. */
val AnalyticsMediaItem.mediaProvider: String get() = controllerName

/** The player's description. */
val AnalyticsMediaItem.playerName: String get() = playerType

/** Not carried by the item. */
val AnalyticsMediaItem.isAutoplay: Boolean? get() = null

/** Not carried by the item. */
val AnalyticsMediaItem.playerVersion: String? get() = null

/** Not carried by the item. */
val AnalyticsMediaItem.mediaLanguage: String? get() = null

/** Not carried by the item. */
val AnalyticsMediaItem.mediaSeason: String? get() = null

/** Not carried by the item. */
val AnalyticsMediaItem.mediaTopic: String? get() = null

/** Not carried by the item. */
val AnalyticsMediaItem.mediaQuality: String? get() = null
