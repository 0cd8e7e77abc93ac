package app.frontpage.mapping

import app.business.AreaAdditionalPropertiesBusiness
import app.business.AreaBusiness
import app.business.AudioBusiness
import app.business.AuthorsBusiness
import app.business.ContentAdditionalPropertiesBusiness
import app.business.ContentBusiness
import app.business.FrontPageBusiness
import app.business.GroupBusiness
import app.business.HeaderBusiness
import app.business.MediaBusiness
import app.business.MomentsBusiness
import app.business.PhotoBusiness
import app.business.StoryLengthBusiness
import app.business.TtsInfoBusiness
import app.business.VideoAdditionalPropertiesBusiness
import app.business.VideoBusiness
import app.callbacks4.ResponseOrigin
import com.jalrevex.common_functions.data.network.entities.response.frontPage.ContentResponse
import com.jalrevex.common_functions.data.network.entities.response.frontPage.ElementResponse

// The front page mapper was written against another shape of app.business: these build each
// business model from the mapper's names for its fields (the same way FeedMapperCompat reads them).
// A call with the model's own names still reaches its constructor.

/** The page; its origin is always the network mapping's, so only whether it was cached is kept. */
@Suppress("UNUSED_PARAMETER")
fun FrontPageBusiness(
    id: String?,
    title: String?,
    areas: List<AreaBusiness>,
    language: String?,
    publishDate: Long,
    updatedDate: Int,
    section: String?,
    originData: ResponseOrigin,
    isCachedData: Boolean
): FrontPageBusiness = FrontPageBusiness(
    id = id,
    title = title,
    areas = areas,
    language = language,
    publishDate = publishDate,
    updatedDate = updatedDate,
    section = section,
    // Filled from the remote config once the page is loaded
    graphicKickers = emptyMap(),
    isCachedValue = isCachedData
)

fun AreaBusiness(
    name: String,
    header: HeaderBusiness?,
    areaAdditionalPropertiesBusiness: AreaAdditionalPropertiesBusiness?,
    groups: List<GroupBusiness>
): AreaBusiness = AreaBusiness(
    name = name,
    areaHeader = header,
    groups = ArrayList(groups),
    additionalProperties = areaAdditionalPropertiesBusiness
)

/**
 * An area's or group's header. The sponsor ("take over") gives the sponsor name and title,
 * the header's style name is the key of its graphic kicker (crossLinking) and the tracking tag
 * (the area's name) its type.
 */
fun HeaderBusiness(
    title: String,
    subTitle: String?,
    buttonText: String?,
    linkButtonText: String?,
    takeOver: String?,
    takeOverLink: String?,
    headerStyle: String?,
    linkLabelApp: Boolean?,
    naturalTrackingMapTag: String?
): HeaderBusiness = HeaderBusiness(
    title = title,
    subtitle = subTitle,
    button = buttonText,
    link = linkButtonText,
    sponsorName = takeOver,
    sponsorTitle = takeOverLink,
    crossLinking = headerStyle,
    showTitle = linkLabelApp,
    type = naturalTrackingMapTag
)

fun GroupBusiness(
    name: String,
    header: HeaderBusiness?,
    type: String,
    contents: List<ContentBusiness>,
    resourceUri: String?,
    resourcePhoto: List<PhotoBusiness>?
): GroupBusiness = GroupBusiness(
    name = name,
    groupHeader = header,
    type = type,
    contents = ArrayList<Any?>(contents),
    resourceURL = resourceUri,
    resourcePhotos = resourcePhoto?.let { ArrayList<Any?>(it) }
)

/**
 * A content. Its media elements keep one slot per source element (null for the kinds the mapper
 * leaves out); readers take them with filterIsInstance.
 */
fun ContentBusiness(
    authors: List<AuthorsBusiness>?,
    isFreemium: Boolean,
    uris: String?,
    uriArchive: String?,
    externalId: String,
    kicker: String?,
    kickerInBold: Boolean,
    title: String,
    subTitle: String,
    lead: String,
    typeKicker: String?,
    locations: List<String>,
    contentElements: List<MediaBusiness?>,
    tts: TtsInfoBusiness,
    isInternalAllowed: Boolean,
    type: String,
    genre: String?,
    customKicker: String?,
    storyLength: StoryLengthBusiness?,
    keyMoments: List<MomentsBusiness>,
    isPremium: Boolean,
    isForSubscribers: Boolean,
    contentAdditionalProperties: ContentAdditionalPropertiesBusiness?,
    isPaywallActive: String?,
    isPaidContent: String,
    resourcePhotos: List<PhotoBusiness>?,
    resourceUri: String?,
    resourceUriApp: String?,
    hasResourcePhoto: Boolean,
    publishDate: Long?
): ContentBusiness = ContentBusiness(
    genre = genre,
    type = type,
    isPremium = isPremium,
    forSubscribers = isForSubscribers,
    isFreemiumT2 = isFreemium,
    author = authors?.let { ArrayList<Any>(it) },
    url = uris,
    urlArchive = uriArchive,
    kicker = kicker,
    title = title,
    subtitle = subTitle,
    lead = lead,
    kickerType = typeKicker,
    location = locations,
    elements = ArrayList<Any?>(contentElements) as ArrayList<Any>,
    ttsInfo = tts,
    isInternalContent = isInternalAllowed,
    contentAdditionalProperties = contentAdditionalProperties,
    externalId = externalId,
    displayKicker = kickerInBold,
    customKicker = customKicker,
    storyLength = storyLength,
    moments = keyMoments,
    contentRestrictions = isPaywallActive,
    paywallArchive = isPaidContent,
    resourcePhotos = resourcePhotos?.let { ArrayList<Any>(it) },
    haveResourcePhoto = hasResourcePhoto,
    resourceUrl = resourceUri,
    resourceUrlApp = resourceUriApp,
    publishDate = publishDate
)

/**
 * An author: the normalized name is the author's id (the one its page url is built from), the
 * signature the name shown, the image's uri its picture.
 */
fun AuthorsBusiness(
    name: String?,
    url: String?,
    signature: String?,
    uri: String?,
    externalId: String?
): AuthorsBusiness = AuthorsBusiness(
    id = name,
    url = url,
    name = signature ?: name,
    image = uri,
    externalId = externalId
)

/** A content's audio: its stream url and duration are the first locution's. */
fun AudioBusiness(
    id: String?,
    brandName: String?,
    title: String?,
    podcastTitle: String?,
    estimatedUriStandard: String?,
    estimatedDuration: Long?,
    caption: String?,
    author: String?,
    agency: String?
): AudioBusiness = AudioBusiness(
    audioId = id,
    accountNameId = brandName,
    title = title,
    podcastName = podcastTitle,
    url = estimatedUriStandard,
    duration = estimatedDuration,
    caption = caption,
    author = author,
    agency = agency
)

/** A content's video: the still is its image (uri), the vast url its stream. */
fun VideoBusiness(
    videoStillUrl: String,
    videoUrl: String,
    vastUrl: String,
    id: String?,
    width: Int,
    height: Int,
    mimeType: String?,
    videoSource: String?,
    isLive: Boolean,
    title: String?,
    additionalInfo: VideoAdditionalPropertiesBusiness,
    sourceName: String?,
    caption: String?,
    author: String?,
    agency: String?
): VideoBusiness = VideoBusiness(
    uri = videoStillUrl,
    externalUri = videoUrl,
    streamUri = vastUrl,
    idExternal = id,
    width = width,
    height = height,
    mimeType = mimeType,
    accountNameId = videoSource,
    isLive = isLive,
    title = title,
    additionalProperties = additionalInfo,
    sourceName = sourceName,
    caption = caption,
    author = author,
    agency = agency
)

/** The video's flags; its creation site is the business unit the response names. */
fun VideoAdditionalPropertiesBusiness(
    showCaption: Boolean,
    showTitle: Boolean,
    showAds: Boolean,
    creationBU: String,
    watermarked: String?,
    isVideoLoop: Boolean
): VideoAdditionalPropertiesBusiness = VideoAdditionalPropertiesBusiness(
    showCaption = showCaption,
    showTitle = showTitle,
    showAds = showAds,
    creationSite = creationBU,
    watermark = watermarked,
    isVideoLoop = isVideoLoop
)

fun PhotoBusiness(
    uri: String?,
    height: Int?,
    width: Int?,
    mimeType: String?,
    sourceName: String?,
    channel: String?,
    showCaption: Boolean?,
    isWatermarked: String?,
    caption: String?,
    author: String?,
    agency: String?
): PhotoBusiness = PhotoBusiness(
    url = uri,
    height = height,
    width = width,
    mimeType = mimeType,
    sourceName = sourceName,
    channel = channel,
    showCaption = showCaption,
    watermark = isWatermarked,
    caption = caption,
    author = author,
    agency = agency
)

fun TtsInfoBusiness(isEnabled: Boolean): TtsInfoBusiness = TtsInfoBusiness(textToSpeech = isEnabled)

/** A key moment of a live story; the tag is the live's thread id. */
fun MomentsBusiness(title: String, tag: String, publishDate: Long): MomentsBusiness =
    MomentsBusiness(title = title, liveId = tag, publishDate = publishDate)

fun ContentAdditionalPropertiesBusiness(
    showAuthor: Boolean?,
    headlineFont: Boolean?,
    imagePlacement: Boolean?,
    macroNo: Boolean?,
    hideApp: Boolean?,
    showLead: Boolean?,
    showTime: Boolean,
    showSubTitle: Boolean?,
    customVertical: String?,
    typeCard: String?,
    numberAuthorsShow: String?,
    showKicker: Boolean?,
    headerStyle: String?,
    centerHeadline: Boolean?,
    centerBox: Boolean?,
    estimatedAspectRatio: Float?,
    gameProvider: String
): ContentAdditionalPropertiesBusiness = ContentAdditionalPropertiesBusiness(
    showAuthor = showAuthor,
    italicsTitle = headlineFont,
    showPagePhoto = imagePlacement,
    noAppVersion = macroNo,
    hideApp = hideApp,
    showLead = showLead,
    showTime = showTime,
    showSubtitle = showSubTitle,
    customVertical = customVertical,
    typeCard = typeCard,
    numberAuthorsShow = numberAuthorsShow,
    showKicker = showKicker,
    headerStyle = headerStyle,
    centerHeadline = centerHeadline,
    centerBox = centerBox,
    imageAspectRatio = estimatedAspectRatio,
    gameProvider = gameProvider
)

/** The content's elements and those of its content entries (ContentResponse.getContentElements). */
val ContentResponse.contentElements: List<ElementResponse>
    get() = getContentElements()

/** Whether the content is the newsroom's own ("isInternalContent"). */
val ContentResponse.internalContent: Boolean?
    get() = isInternalContent
