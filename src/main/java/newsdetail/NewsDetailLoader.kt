/*
 * Turns a news article fetched through NewsDetailRepository into a NewsDetailBusiness that a
 * screen can show. The URL fragment is removed before the request is built. Repository errors are
 * passed on, except a DefaultPathHolder error, which is swapped for a new DefaultPathHolder(3). On
 * success the response is read in two passes. The first pass picks the gallery element and the
 * primary media element. The second pass uses those picks to build the metadata, the header, an
 * ordered list of body blocks without the primary element, and the footer.
 */
package newsdetail

import app.ads2.SortComparator
import app.content.model2.ContentRestrictionParser
import article.model.ArticleData
import article.model.BlockType
import article.model.Comments
import article.model.DeportLink
import article.model.EmbeddedUrlBlock
import article.model.Footer
import article.model.GalleryBlock
import article.model.ImageDataHolder
import article.model.Ingredients
import article.model.Inset
import article.model.ItemList
import article.model.JuxtaposeBlock
import article.model.Live
import article.model.Metadata
import article.model.NewsBody
import article.model.NewsDetailBusiness
import article.model.NewsExtras
import article.model.NewsHeadline
import article.model.NewsLocation
import article.model.NewsMetadata
import article.model.Paragraph
import article.model.Photo
import article.model.PhotoText
import article.model.PrimaryAudio
import article.model.PrimaryPhoto
import article.model.PrimaryVideo
import article.model.Recipe
import article.model.RelatedItem
import article.model.Social
import article.model.Step
import article.model.Table
import article.model.TargetItem
import article.model.TextItem
import article.model.Video
import article.model.VideoItem
import data.business.MediaProvider
import data.business.VideoDetailBusiness
import app.wrapper.DefaultPathHolder
import mapper.authorCounts
import mapper.elementsOf
import mapper.primaryTypes
import mapper.supportedTextToSpeech
import mapper.toAudio
import mapper.toImage
import mapper.toPhoto
import mapper.toTag
import mapper.toVideo
import news.detail.NewsDetailRepository
import result.ErrorResult
import result.Result2
import result.SuccessResult
import com.jalrevex.common_functions.data.network.entities.request.newsDetail.NewsDetailRequest
import com.jalrevex.common_functions.data.network.entities.response.newsDetail.NewsDetailResponse

/**
 * Holds no state apart from the repository, so each call to loadNewsDetail is independent of the
 * others.
 */
class NewsDetailLoader(private val service: NewsDetailRepository) {
    /**
     * Fetches one article synchronously and maps it. It returns SuccessResult(null) when the
     * repository succeeds but gives no response object, so callers must handle a null value inside
     * a success.
     */
    fun loadNewsDetail(newsUrl: String): Result2 {
        // substringBefore("#") drops the fragment, so "x/n.html#top" is requested as "x/n.html",
        // and a URL with no "#" is sent unchanged.
        val request = NewsDetailRequest(
            newsUrl = newsUrl.substringBefore("#"),
            baseUrl = "https://content-api.example/"
        )
            // Only a DefaultPathHolder error is rewritten, and the original holder's contents are
            // dropped. Every other error object reaches the caller unchanged.
            return when (val result = service.fetchNewsDetail(request)) {
            is ErrorResult -> when (val error = result.error) {
                is DefaultPathHolder -> ErrorResult(DefaultPathHolder(3))
                else -> ErrorResult(error)
            }
            is SuccessResult -> {
                // The repository has no cache, so the detail is never from it.
                val dto = result.value as NewsDetailResponse?

                val biz = dto?.let { newsDetailDomain ->

                    val photoGallery = elementsOf(newsDetailDomain).orEmpty().firstOrNull { element ->
                        element.elementType == NewsDetailResponse.ElementType.ELEMENT_GALLERY &&
                                (newsDetailDomain.genre == "fotogaleria" || element.primary == true)
                    }

                    // Primary media element; a gallery article falls back to its first photo
                    val mainItem = elementsOf(newsDetailDomain).orEmpty().firstOrNull { element ->
                        element.primary == true && element.elementType in primaryTypes
                    } ?: photoGallery?.let { newsDetailDomain.content.orEmpty().flatMap { it.elements.orEmpty()
                    }.firstOrNull {
                            // This fallback scans every element of every content block, not only
                            // the gallery. It is used only when a gallery was found and no primary
                            // element of a type in primaryTypes exists.
                            element -> element.elementType == NewsDetailResponse.ElementType.ELEMENT_PHOTO
                    }
                    }

                    // photoGallery is the first gallery element that is either primary or sits in
                    // an article whose genre is "fotogaleria". It drives isSpecial, the media
                    // fallback, body ordering and the inverted flag on gallery blocks.
                    val isPhotoGallery = photoGallery != null

                    // Missing strings become "" and missing lists become empty lists. publishDate
                    // defaults to 0 here, while the header date further down defaults to -1.
                    val metadata =  Metadata(
                        timestamp = System.currentTimeMillis(),
                        externalId = newsDetailDomain.source?.externalId ?: "",
                        system = newsDetailDomain.source?.system ?: "",
                        uri = newsDetailDomain.uri ?: "",
                        isExternal = if (newsDetailDomain.isInternalContent != false) {
                            // isExternal is true when isInternalContent is explicitly false. When
                            // it is true or null, isExternal follows noAppVersion, so
                            // isInternalContent = null with noAppVersion = true gives true.
                            // showAds below is true only when hideAds is explicitly false, so a
                            // missing hideAds hides ads.
                            newsDetailDomain.additionalProperties?.noAppVersion == true
                        } else true,
                        isSpecial = isPhotoGallery || newsDetailDomain.genre == "special",
                        subSection = newsDetailDomain.taxonomy?.siteStructure?.subSection ?: "",
                        publishDate = newsDetailDomain.publishDate ?: 0L,
                        section = newsDetailDomain.taxonomy?.siteStructure?.section ?: "",
                        site = newsDetailDomain.taxonomy?.siteStructure?.site ?: "",
                        genre = newsDetailDomain.genre ?: "",
                        topics = (newsDetailDomain.taxonomy?.topics?.map { topic ->toTag(topic) }) ?: emptyList(),
                        targets = (newsDetailDomain.taxonomy?.targets?.map { targets ->
                            TargetItem(
                                id = targets.id ?: "",
                                site = targets.site ?: "",
                                section = targets.section ?: "",
                                subSection = targets.subSection ?: "",
                                primary = targets.primary ?: false
                            )
                        }) ?: emptyList(),
                        isSponsored = newsDetailDomain.additionalProperties?.sponsorship ?: false,
                        contentRestriction = ContentRestrictionParser.parse(newsDetailDomain.contentRestrictions),
                        showAds = newsDetailDomain.additionalProperties?.hideAds == false,
                        ttsAssetId = newsDetailDomain.source?.externalId?.takeIf { it.isNotBlank() }?.takeIf {
                                    // ttsAssetId is the external id only when that id is non-blank
                                    // and textToSpeech is in supportedTextToSpeech. Otherwise it
                                    // is null.
                                    val def = newsDetailDomain.additionalProperties
                                    // Trimming and lowercasing first means that " ON " and "on"
                                    // compare the same against supportedTextToSpeech.
                                    def?.textToSpeech?.trim()?.lowercase() in supportedTextToSpeech
                                }
                    )
                    // deportLink comes from the first external relation whose type contains
                    // "deport". The "~p_" replacement must run before the plain "~" one: "a~p_b~c"
                    // becomes "a/b/c", while the reverse order would give "a/p_b/c".
                    val body = NewsBody(
                        deportLink = (newsDetailDomain.externalRelation?.firstOrNull { ext ->
                            ext.type?.contains("deport") == true
                        }?.dataId?.replace("~p_","/")?.replace("~","/")?.let { deport -> DeportLink(uri = deport) }),

                        header = NewsHeadline(
                            kicker = newsDetailDomain.headLines?.kicker.takeUnless {
                                // The kicker is hidden only when showKicker is explicitly false. A
                                // null flag keeps it. The subtitle falls back to the meta
                                // description when subTitle is null, and to "" when both are null.
                                newsDetailDomain.headLines?.showKicker == false
                            }.orEmpty(),

                            title = newsDetailDomain.headLines?.title.orEmpty(),

                            subtitle = newsDetailDomain.headLines?.subTitle
                                ?: newsDetailDomain.metas?.description.orEmpty(),

                            isItalicTitle = newsDetailDomain.additionalProperties?.italicsTitle == true,

                            isLinkeable = newsDetailDomain.genre == "directo"
                        ),

                        metadata = NewsMetadata(
                            date = newsDetailDomain.displayDate ?: newsDetailDomain.publishDate ?: -1,
                            authors = (newsDetailDomain.author?.let { authors ->
                                            val count = authorCounts[newsDetailDomain.additionalProperties?.numberAuthorsShow] ?: 3
                                            // The number of authors shown comes from authorCounts,
                                            // looked up by numberAuthorsShow. An unknown or null
                                            // key shows at most 3. The display name is the
                                            // signature when it is non-empty, and otherwise the
                                            // author tag's name.
                                            authors.take(count).map { item ->
                                                ImageDataHolder(
                                                    name    = item.tagAuthor?.normalizedName.orEmpty(),
                                                    uri     = item.tagAuthor?.uri.orEmpty(),
                                                    txtName = item.signature?.takeIf { it.isNotEmpty() } ?: item.tagAuthor?.name.orEmpty(),
                                                    url     = item.tagAuthor?.image?.let { toImage(it) }
                                                )
                                            }
                            }) ?: emptyList(),
                            locations = (newsDetailDomain.location?.map { item->
                                NewsLocation(item.tagLocation?.externalId.orEmpty(),item.tagLocation?.name.orEmpty())
                            }) ?: emptyList()
                        ),

                        media = when (mainItem?.elementType) {
                                // Each media branch yields null when its payload is missing, so a
                                // primary photo element without a photo gives no header media.
                                NewsDetailResponse.ElementType.ELEMENT_PHOTO ->
                                    mainItem?.photo?.let { dto -> PrimaryPhoto(image = toPhoto(dto)) }

                                // Primary video is mapped with toVideo and no extra context.
                                NewsDetailResponse.ElementType.ELEMENT_VIDEO ->
                                    mainItem?.video?.let { dto -> PrimaryVideo(video = toVideo(dto)) }

                                // Only the primary audio receives the article URI. Body audio
                                // elements further down get "" instead.
                                NewsDetailResponse.ElementType.ELEMENT_AUDIO ->
                                    mainItem?.audio?.let { dto ->
                                        PrimaryAudio(audio = toAudio(dto, newsDetailDomain.uri ?: ""))
                                    }

                                else -> photoGallery?.collection?.firstOrNull()?.photo?.let { photoDto ->
                                    PrimaryPhoto(
                                        image = toPhoto(photoDto)
                                    )
                                }
                        }


                    )
                    // Builds the body blocks. Content blocks are flattened in order and the
                    // primary element is removed by equality, so it is not shown twice.
                    // SortComparator then orders the elements, and because sortedWith is stable,
                    // elements it ranks equal keep their source order. Any element whose branch
                    // yields null is dropped.
                    val bodyItems = (newsDetailDomain.content?.flatMap { it.elements.orEmpty() }
                        ?.filterNot { it == mainItem }
                        ?.sortedWith(SortComparator(photoGallery, 2)))
                        ?.mapNotNull {  element ->
                            val isPhotoGallery = element == photoGallery
                                // Here isPhotoGallery is true only for the element selected as
                                // photoGallery. It shadows the article-level flag and is read by
                                // the gallery branch.
                                when (element.elementType) {
                                    // A photo element without its photo payload is dropped from
                                    // the body.
                                    NewsDetailResponse.ElementType.ELEMENT_PHOTO ->
                                        element.photo?.let { element2 ->
                                            Photo(image = toPhoto(element2))

                                        }

                                    // Mapped the same way as the primary video.
                                    NewsDetailResponse.ElementType.ELEMENT_VIDEO ->
                                        element.video?.let { element2 ->
                                            Video(
                                                toVideo(element2)
                                            )
                                        }

                                    // Body audio is wrapped in ArticleData and given "" as its
                                    // URI, unlike the primary audio.
                                    NewsDetailResponse.ElementType.ELEMENT_AUDIO ->
                                        element.audio?.let { element2 ->
                                            ArticleData(
                                                audio = toAudio(element2, "")
                                            )
                                        }

                                    // The media name is compared in lowercase, so "YouTube" also
                                    // becomes a native Video. Its code serves as both uri and
                                    // urlId, ads are off, and createdAt is 0. Any other media,
                                    // including null, becomes a Social block with "" for missing
                                    // fields.
                                    NewsDetailResponse.ElementType.SOCIAL_EXTENSION -> when (element.media?.lowercase()) {
                                        "youtube" -> Video(
                                            VideoItem(
                                                thumbnail = element.resourcePhotos?.firstOrNull()?.image?.let { d -> toImage(d) },
                                                uri = element.code ?: "",
                                                title = element.title ?: "",
                                                showAds = false,
                                                details = VideoDetailBusiness(
                                                    provider = MediaProvider.YOUTUBE,
                                                    urlId = element.code ?: "",
                                                    tags = emptyList(),
                                                    createdAt = 0L,
                                                    contractId = null
                                                )
                                                )
                                        )
                                     else -> Social(
                                            media = element.media ?: "",
                                            code = element.code ?: ""
                                        )
                                    }


                                    // The block type is the first BlockType whose type equals
                                    // klass, or equals correctionType, falling back to the
                                    // element's tag when correctionType is null. Elvis binds
                                    // tighter than ==. NORMAL is used when nothing matches.
                                    NewsDetailResponse.ElementType.ELEMENT_PARAGRAPH -> Paragraph(
                                        content = element.content ?: "",
                                        author = element.additionalProperties?.citation,
                                        type = BlockType.entries.find { it.type == element.additionalProperties?.klass ||
                                                it.type == element.additionalProperties?.correctionType ?: element.tag } ?: BlockType.NORMAL
                                    )

                                    // Each backing becomes an Inset. Its URL is the link's URI,
                                    // then the backing's own URI, then "". Its author is always
                                    // empty.
                                    NewsDetailResponse.ElementType.BACKINGS_EXTENSION ->
                                        NewsExtras(
                                            items = element.backings?.map { b ->
                                                Inset(
                                                    title = b.title ?: "",
                                                    body = b.subtitle ?: "",
                                                    url = b.link?.uri ?: b.uri ?: "",
                                                    image = b.photo?.let { photoObj -> toPhoto(photoObj) },
                                                    author = ""
                                                )
                                            } ?: emptyList(),
                                            title = element.title ?: ""
                                        )

                                    // A single inset uses the HTML content as its body and the
                                    // resource URL's URI as its link.
                                    NewsDetailResponse.ElementType.INSET_EXTENSION ->
                                        Inset(
                                            title = element.title ?: "",
                                            body= element.htmlContent ?: "",
                                            url = element.resourceURL?.uri ?: "",
                                            image = element.photo?.let { toPhoto(it) },
                                            author = element.author ?: ""
                                        )

                                    // An HTML extension is shown only through its resource photo,
                                    // marked isHtml. Without that photo the element is dropped.
                                    NewsDetailResponse.ElementType.HTML_EXTENSION ->
                                        element.resourcePhoto?.let { photoObj ->
                                        Photo(
                                            image = toImage(photoObj),
                                            isHtml = true
                                        )}
                                    // The URL and its type are passed through as given, with ""
                                    // for missing values.
                                    NewsDetailResponse.ElementType.INCLUDE_EXTENSION ->
                                        EmbeddedUrlBlock(
                                            url = element.resourceURL?.uri ?: "",
                                            urlType = element.urlType ?: ""
                                        )

                                    // Only the first thread is used, and an element with no
                                    // threads is dropped. substringAfter("*") turns "x*123" into
                                    // "123" and leaves a string without "*" unchanged. Both flags
                                    // are true only when explicitly set.
                                    NewsDetailResponse.ElementType.LIVE_EXTENSION -> element.threads?.firstOrNull()?.let { thread ->
                                        Live(
                                            thread = thread.substringAfter("*"),
                                            longLiveEvent = element.additionalProperties?.longLiveEvent == true,
                                            reversedEvent = element.additionalProperties?.reversedLiveEvent == true
                                        )
                                    }

                                    // Each photo with its text becomes an Inset. The block is
                                    // marked as credits only when subtype is exactly "creditos".
                                    NewsDetailResponse.ElementType.PHOTO_TEXTS_EXTENSION -> PhotoText(
                                        items = element.photos?.map { item->
                                            Inset(
                                                title = item.title ?: "",
                                                body = item.htmlContent ?: "",
                                                url = item.link ?: "",
                                                image = item.photo?.let { toPhoto(it) },
                                                author = ""
                                            )
                                        } ?: emptyList(),
                                        isCredits = element.additionalProperties?.subtype == "creditos"
                                    )

                                    // Photos without a payload are skipped. The block is inverted
                                    // when it is the selected article gallery or is itself marked
                                    // primary.
                                    NewsDetailResponse.ElementType.ELEMENT_GALLERY ->
                                        GalleryBlock(
                                            photos = element.collection?.mapNotNull { collectionItem -> collectionItem.photo?.let { toPhoto(it) } } ?: emptyList(),
                                            isInverted = isPhotoGallery || element.primary == true
                                        )

                                    // numeric is false only for listType "unordered", so a missing
                                    // list or list type yields a numbered list.
                                    NewsDetailResponse.ElementType.ELEMENT_LIST_EXTENSION ->
                                            ItemList(
                                                items = element.list?.items?.map { listItem ->
                                                    TextItem(
                                                        content = listItem.content ?: "",
                                                        type = listItem.type ?: ""
                                                    )
                                                } ?: emptyList(),
                                                numeric = element.list?.listType != "unordered"
                                            )
                                    // Rows from all zones are joined into one list of rows, each
                                    // row a list of cells. A null row, or a row whose cells are
                                    // null, is left out rather than kept as an empty row.
                                    NewsDetailResponse.ElementType.TABLE_EXTENSION -> Table(
                                        title = element.caption ?: "",
                                        content = element.zones?.flatMap { zone ->
                                            zone.rows.orEmpty().mapNotNull { row ->
                                                row?.cells?.map { cell ->
                                                    TextItem(content = cell.content ?: "", type = cell.type ?: "")
                                                }
                                            }
                                        } ?: emptyList()
                                    )

                                    // time, difficulty and diners are copied without defaults.
                                    // Ingredients and steps are collected into new ArrayLists, in
                                    // source order.
                                    NewsDetailResponse.ElementType.RECIPE_EXTENSION -> Recipe(
                                        time = element.time,
                                        difficulty = element.difficulty,
                                        diners = element.diners,
                                        ingredients = element.ingredients.orEmpty().mapNotNullTo(ArrayList()) {
                                            // A null element list becomes empty, and the
                                            // ingredient title is copied as is.
                                            Ingredients(
                                                title = it.title,
                                                elements = it.elements ?: emptyList()
                                            )
                                        },
                                        steps = element.steps.orEmpty().mapNotNullTo(ArrayList()) {
                                            // A step's photo and video are mapped only when
                                            // present.
                                            Step(
                                                title = it.title,
                                                description = it.description,
                                                tooltip = it.tooltip,
                                                photo = it.photo?.let { item-> toPhoto(item) },
                                                video = it.video?.let { item-> toVideo(item) }
                                            )
                                        }
                                    )

                                    // Only the "juxtapose" subtype is rendered. Other photo
                                    // extensions fall through to null and are dropped.
                                    NewsDetailResponse.ElementType.PHOTOS_EXTENSION ->
                                        if (element.subType == "juxtapose") {
                                               // The first resource photo becomes both the
                                               // comparison's speed value and the fallback block.
                                               val photo =  element.resourcePhotos?.firstOrNull()?.let { toPhoto(it) }

                                                // A comparison needs at least two photos. With two
                                                // or more, the first two become left and right and
                                                // any others are ignored.
                                                element.photos.orEmpty().takeIf { it.size > 1 }?.let {
                                                    // With fewer than two photos, the element becomes a
                                                    // plain Photo of the resource photo, or is dropped
                                                    // when that is also missing.
                                                    JuxtaposeBlock(
                                                        left = it.getOrNull(0)?.image?.let { toImage(it) },
                                                        right = it.getOrNull(1)?.image?.let { toImage(it) },
                                                        speed = photo
                                                    )
                                                } ?: photo?.let { Photo(it) }
                                            }
                                        else {
                                            // Dropped by mapNotNull.
                                            null
                                           }


                                    else -> null
                                }
                            }
                        ?: emptyList()
                    // Related items, tags and comment settings. Comments are displayed or allowed
                    // only when the flag is explicitly true, and they are keyed by the same
                    // external id as the metadata.
                    val footer = Footer(
                        related = newsDetailDomain.relatedAssets?.map { item ->
                            RelatedItem(
                                link = item.uri?.uri ?: "",
                                title = item.title ?: "",
                                image = item.photo?.let { toPhoto(it) }
                            )
                        } ?: emptyList(),
                        tags = newsDetailDomain.taxonomy?.tags?.map { topic -> toTag(topic) } ?: emptyList(),
                        comments = Comments(
                            id = newsDetailDomain.source?.externalId ?: "",
                            display = newsDetailDomain.comments?.display == true,
                            allow = newsDetailDomain.comments?.allow == true
                        )
                    )

                    // The header-level NewsBody goes into the header slot, and the mapped block
                    // list into body.
                    NewsDetailBusiness(
                        metadata = metadata,
                        header = body,
                        body = bodyItems,
                        footer = footer,
                        isFromCache = false
                    )
                }
                // biz is null when the response was null, and the caller still receives a success.
                SuccessResult(biz)
            }
        }
    }
}
