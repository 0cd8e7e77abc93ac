/*
 * Converts a front page network response into the business model the app uses, in one nested,
 * top-down pass. toFrontPage filters and maps the areas, then each area's groups, then each
 * group's contents. Within each content, every element is routed by element type to a photo, audio
 * or video builder. trimToEmpty and TRUTHY_VALUES normalize strings and flags along the way, and
 * toPhoto is shared by content elements, content resource photos and group resource photos.
 * Nothing is kept between calls, so the result depends only on the response and the two flags.
 */
package app.frontpage.mapping

import android.net.Uri
import app.business.AreaAdditionalPropertiesBusiness
import app.business.AreaBusiness
import app.business.AudioBusiness
import app.business.AuthorsBusiness
import app.business.ContentAdditionalPropertiesBusiness
import app.business.ContentBusiness
import app.business.FrontPageBusiness
import app.business.GroupBusiness
import app.business.HeaderBusiness
import app.business.MomentsBusiness
import app.business.PhotoBusiness
import app.business.StoryLengthBusiness
import app.business.TtsInfoBusiness
import app.business.VideoAdditionalPropertiesBusiness
import app.business.VideoBusiness
import app.callbacks4.ResponseOrigin
import app.content.model.AuthorFilter
import app.content.model.ElementType2
import app.content.model2.ContentRestrictionParser
import app.content.model2.ContentStatus
import app.ui.common.isTruthyJson
import com.jalrevex.common_functions.data.network.entities.response.frontPage.AreaResponse
import com.jalrevex.common_functions.data.network.entities.response.frontPage.FrontPageResponse
import com.jalrevex.common_functions.data.network.entities.response.frontPage.GroupResponse
import com.jalrevex.common_functions.data.network.entities.response.frontPage.PhotoResponse

/**
 * isCached is copied straight into isCachedData, while originData is always ResponseOrigin.DEFAULT
 * whatever the flag says. isInjectEditorsChoice only decides whether areas marked hidden survive.
 * A missing metas title becomes an empty string rather than null.
 */
fun FrontPageResponse.toFrontPage(
    isCached: Boolean,
    isInjectEditorsChoice: Boolean
): FrontPageBusiness =
    FrontPageBusiness(
        id = id,
        title = metas?.title.orEmpty(),
        // Without areas, the loose contents are wrapped in a single area and group
        areas = (areas ?: emptyList()).ifEmpty {
            // This fallback is built only when areas is null or empty. For example, a response
            // with no areas and five loose contents yields one area holding one group of type
            // "asset" with those five contents. If contents is also null, that single group is
            // empty, so the page still has exactly one area.
            listOf(
                AreaResponse(
                    groups = listOf(
                        GroupResponse(
                            contents = contents ?: emptyList(),
                            type = "asset"
                        )
                    )
                )
            )
        }.mapNotNull { area ->
            if (!isInjectEditorsChoice) {
                // mapNotNull acts as a filter here. With the flag off, an area is dropped only
                // when hideApp is exactly true, and a null or false hideApp keeps it. With the
                // flag on, every area is kept, hidden ones included. Further down, any group whose
                // name contains the listed marker is dropped before mapping, independently of this
                // flag.
                if (area.areaAdditionalProperties?.hideApp != true) area else null
            } else area
        }.map { area ->
            AreaBusiness(
                name = area.name,
                header = area.header?.let { h ->
                    HeaderBusiness(
                        title = h.title.orEmpty(),
                        subTitle = h.subTitle,
                        buttonText = null,
                        linkButtonText = null,
                        takeOver = h.sponsor?.name,
                        takeOverLink = h.sponsor?.title,
                        headerStyle = h.headerAdditionalProperties?.styleName,
                        linkLabelApp = h.headerAdditionalProperties?.showTitle?.isTruthyJson(),
                        naturalTrackingMapTag = area.name
                    )
                },
                areaAdditionalPropertiesBusiness = area.areaAdditionalProperties?.let { ap ->
                    AreaAdditionalPropertiesBusiness(
                        custom = ap.custom,
                        block = ap.block,
                        showAds = ap.showAds ?: false,
                        hideApp = ap.hideApp,
                        secondVelocity = ap.secondVelocity == true
                    )
                },
                groups = area.groups.filter { g ->
                    listOf("ENP-autobombo").none { marker ->
                        g.name.contains(marker)
                    }
                }.map { group ->
                    GroupBusiness(
                        name = group.name,
                        header = group.header?.let { gh ->
                            HeaderBusiness(
                                title = gh.title.orEmpty(),
                                subTitle = null,
                                buttonText = gh.headerAdditionalProperties?.buttonText,
                                linkButtonText = gh.headerAdditionalProperties?.buttonLinkDefault,
                                takeOver = null,
                                takeOverLink = null,
                                headerStyle = gh.headerAdditionalProperties?.styleName,
                                linkLabelApp = gh.headerAdditionalProperties?.showTitle?.isTruthyJson(),
                                naturalTrackingMapTag = null
                            )
                        },
                        type = group.type,
                        contents = group.contents.map { c ->
                            ContentBusiness(
                                authors = c.author?.let { authors ->
                                    val showQuantity = c.additionalProperties?.numberAuthorsShow
                                    // Three authors unless numberAuthorsShow says otherwise
                                    val authorCount = when (showQuantity?.lowercase()) {
                                        // The setting is lowercased before comparison, so case
                                        // differences in the response select the same branch. A
                                        // null setting, or any value matching none of the filters,
                                        // falls to the default of three.
                                        AuthorFilter.ONE_AUTHOR.value -> 1
                                        AuthorFilter.TWO_AUTHORS.value -> 2
                                        // Both "all authors" variants keep the whole list by using
                                        // its size as the count.
                                        AuthorFilter.ALL_AUTHORS_M.value,
                                        AuthorFilter.ALL_AUTHORS_F.value -> authors.size

                                        else -> 3
                                    }

                                    // take never fails when the count exceeds the list, so two
                                    // authors under the default of three yield both. The profile
                                    // URL strips a trailing "_a" and turns underscores into
                                    // hyphens, so "first_last_a" becomes "first-last". A null
                                    // normalized name gives an empty url string, not null.
                                    authors.take(authorCount).map { a ->
                                        AuthorsBusiness(
                                            name = a.tagAuthor.normalizedName,
                                            url = a.tagAuthor.normalizedName?.let { n ->
                                                "https://news.example/autor/${
                                                    n.removeSuffix("_a").replace('_', '-')
                                                }/"
                                            }.orEmpty(),
                                            signature = a.signature,
                                            uri = a.tagAuthor.image?.uri,
                                            externalId = a.tagAuthor.externalId,

                                            )
                                    }
                                },
                                isFreemium = ContentRestrictionParser.parse(c.contentRestrictions) == ContentStatus.FREEMIUM_T2,
                                uris = c.uri?.let { u ->
                                    runCatching {
                                        // uri may arrive either as a plain JSON string or as an
                                        // object carrying a "uri" field, and both shapes are
                                        // handled. Arrays and JSON null give null. runCatching
                                        // turns failures into null as well, such as an object
                                        // without "uri" (Gson's get returns null, and asString
                                        // then throws) or a non-primitive "uri" value.
                                        when {
                                            // A numeric primitive is also accepted here and comes
                                            // back as its string form.
                                            u.isJsonPrimitive -> u.asString
                                            u.isJsonObject -> u.asJsonObject.get("uri").asString
                                            else -> null
                                        }
                                    }.getOrNull()
                                },
                                uriArchive = c.uri?.let { u ->
                                    runCatching {
                                        // The archive URI exists only in the object form of uri. A
                                        // string-form uri makes asJsonObject throw, and any
                                        // missing step in the chain also ends in null through
                                        // runCatching.
                                        u.asJsonObject
                                            .get("additionalProperties")
                                            .asJsonObject
                                            .get("uriArchive")
                                            .asString
                                    }.getOrNull()
                                },
                                externalId = c.source?.externalId.orEmpty(),
                                kicker = c.headlines?.kicker,
                                kickerInBold = c.headlines?.displayKicker ?: false,
                                title = trimToEmpty(c.headlines?.title),
                                subTitle = trimToEmpty(c.headlines?.subTitle),
                                lead = trimToEmpty(c.lead?.content),
                                typeKicker = c.headlines?.typeKicker,
                                locations = c.location?.map { l -> l.tagLocation?.name.orEmpty() }
                                    ?: emptyList(),
                                contentElements = c.contentElements.map { el ->
                                    when (el.elementType) {
                                        // The element list is built with map, not mapNotNull, so
                                        // unsupported types and absent payloads stay as null
                                        // entries and the list keeps the same length as the input.
                                        // MOMENTS elements therefore become null here; they are
                                        // read separately into keyMoments from the first moments
                                        // element only, taking the tag from its first thread and 0
                                        // for a missing publish date.
                                        ElementType2.PHOTO.value ->
                                            el.photo?.toPhoto()

                                        // Only the first locution is used, for both the audio URI
                                        // and its duration. With no locutions, both of those
                                        // fields are null.
                                        ElementType2.AUDIO.value -> {
                                            el.audio?.let { a ->
                                                val f = a.locutions?.firstOrNull()
                                                // The URI gains a dist query parameter. For example,
                                                // ".../a.mp3" becomes ".../a.mp3?dist=news-app", and
                                                // ".../a.mp3?x=1" becomes
                                                // ".../a.mp3?x=1&dist=news-app".
                                                AudioBusiness(
                                                    id = a.audioId,
                                                    brandName = a.accountNameId,
                                                    title = a.title,
                                                    podcastTitle = a.podcastName,
                                                    estimatedUriStandard = f?.uri?.let { Uri.parse(it) }
                                                        ?.buildUpon()
                                                        ?.appendQueryParameter("dist", "news-app")
                                                        ?.build()
                                                        ?.toString(),
                                                    estimatedDuration = f?.duration?.toLong(),
                                                    caption = a.caption,
                                                    author = a.author,
                                                    agency = a.agency
                                                )
                                            }
                                        }

                                        // vastUrl uses the first stream's trimmed uri. It falls
                                        // back to the trimmed externalUri only when there is no
                                        // stream or that uri is null, so a blank stream uri stays
                                        // blank. Missing still dimensions become 0, and missing
                                        // boolean properties become false.
                                        ElementType2.VIDEO.value ->
                                            el.video?.let { v ->
                                                VideoBusiness(
                                                    videoStillUrl = trimToEmpty(v.still?.uri),
                                                    videoUrl = trimToEmpty(v.externalUri),
                                                    vastUrl = v.streams?.firstOrNull()?.uri?.trim()
                                                        ?: trimToEmpty(v.externalUri),
                                                    id = v.videoId,
                                                    width = v.still?.width ?: 0,
                                                    height = v.still?.height ?: 0,
                                                    mimeType = trimToEmpty(v.still?.mimeType),
                                                    videoSource = trimToEmpty(v.accountNameId),
                                                    isLive = v.isLive ?: false,
                                                    title = trimToEmpty(v.title),
                                                    additionalInfo = VideoAdditionalPropertiesBusiness(
                                                        showCaption = v.additionalProperties?.showCaption
                                                            ?: false,
                                                        showTitle = v.additionalProperties?.showTitle
                                                            ?: false,
                                                        showAds = v.additionalProperties?.showAds
                                                            ?: false,
                                                        creationBU = trimToEmpty(v.additionalProperties?.creationBU),
                                                        watermarked = v.additionalProperties?.watermark,
                                                        isVideoLoop = v.additionalProperties?.isVideoLoop
                                                            ?: false,
                                                    ),
                                                    sourceName = v.still?.sourceName,
                                                    caption = trimToEmpty(v.caption),
                                                    author = trimToEmpty(v.author),
                                                    agency = trimToEmpty(v.agency)
                                                )
                                            }

                                        else -> null
                                    }
                                },
                                tts = TtsInfoBusiness(
                                    isEnabled = trimToEmpty(c.additionalProperties?.textToSpeech).lowercase() in TRUTHY_VALUES
                                ),
                                isInternalAllowed = c.internalContent ?: true,
                                type = c.type,
                                genre = c.genre,
                                customKicker = c.headlines?.customKicker,
                                storyLength = c.storyLength?.let { sl ->
                                    StoryLengthBusiness(
                                        charCount = sl.charCount,
                                        wordCount = sl.wordCount,
                                        paragraphCount = sl.paragraphCount
                                    )
                                },
                                keyMoments = c.contentElements
                                    .firstOrNull { it.elementType == ElementType2.MOMENTS.value }
                                    ?.let { moments ->
                                        moments.keyMoments?.map { kk ->
                                            MomentsBusiness(
                                                title = kk.title.orEmpty(),
                                                tag = moments.threads?.firstOrNull().orEmpty(),
                                                publishDate = kk.publishDate ?: 0L
                                            )
                                        } ?: emptyList()
                                    }
                                    ?: emptyList(),
                                isPremium = c.isPremium,
                                isForSubscribers = c.isForSubscribers,
                                contentAdditionalProperties = c.additionalProperties?.let { ap ->
                                    ContentAdditionalPropertiesBusiness(
                                        showAuthor = ap.showAuthor,
                                        headlineFont = ap.italicsTitle,
                                        imagePlacement = ap.showPagePhoto,
                                        macroNo = ap.noAppVersion,
                                        hideApp = ap.hideApp,
                                        showLead = ap.showLead,
                                        showTime = ap.showTime == true,
                                        showSubTitle = ap.showSubTitle,
                                        customVertical = ap.customVertical,
                                        typeCard = ap.typeCard,
                                        numberAuthorsShow = ap.numberAuthorsShow,
                                        showKicker = ap.showKicker,
                                        headerStyle = ap.headerStyle,
                                        centerHeadline = ap.centerHeadline,
                                        centerBox = ap.centerBox,
                                        // "w:h" gives w / h, a single number is taken as is
                                        estimatedAspectRatio = ap.imageAspectRatio
                                            ?.split(":")
                                            ?.mapNotNull { it.toFloatOrNull() }
                                            ?.let { r ->
                                                if (r.size == 2 && r[1] > 0f) r[0] / r[1] else r.firstOrNull()
                                            },
                                        gameProvider = ap.gameProvider ?: ""
                                    )
                                },
                                isPaywallActive = c.contentRestrictions,
                                isPaidContent = c.additionalProperties?.paywallArchive.orEmpty(),
                                resourcePhotos = c.resourcePhotos?.map { it.toPhoto() },
                                resourceUri = c.resourceURL?.uri,
                                resourceUriApp = c.resourceUrlApp?.uri,
                                hasResourcePhoto = c.resourcePhotos?.isNotEmpty() ?: false,
                                publishDate = c.publishDate,
                            )
                        },
                        resourceUri = group.resourceURL?.uri,
                        resourcePhoto = group.resourcePhotos?.map { it.toPhoto() },
                    )
                }
            )
        },
        language = language,
        publishDate = publishDate,
        updatedDate = updatedDate,
        section = siteStructure?.get("section"),
        originData = ResponseOrigin.DEFAULT,
        isCachedData = isCached
    )

/**
 * Used for the textToSpeech flag, which is trimmed and lowercased before the lookup. So " Yes "
 * and "TRUE" enable speech, while null, empty or any other word disables it.
 */
val TRUTHY_VALUES = setOf("yes", "true")
/**
 * Gives business fields a non-null string: a null input becomes "", and surrounding whitespace is
 * removed, so "  Title " becomes "Title".
 */
fun trimToEmpty(value: String?): String = value.orEmpty().trim()

/**
 * The image fields become null when the image itself is absent. The additionalProperties fields
 * are read without a safe call, unlike the image fields. The same conversion serves photo
 * elements, content resource photos and group resource photos.
 */
fun PhotoResponse.toPhoto() = PhotoBusiness(
    uri = image?.uri,
    height = image?.height,
    width = image?.width,
    mimeType = image?.mimeType,
    sourceName = image?.sourceName,
    channel = additionalProperties.channel,
    showCaption = additionalProperties.showCaption,
    isWatermarked = additionalProperties.watermark,
    caption = caption,
    author = author,
    agency = agency
)
