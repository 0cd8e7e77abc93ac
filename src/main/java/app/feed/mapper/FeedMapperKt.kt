/*
 * Turns business content models into feed view entities: news cards, block headers, carousels of
 * grouped blocks, game cards and photo device groups. buildArticle does the card conversion and
 * returns null for untitled or hidden content; addBlockItems and buildDeviceGroup wrap its results
 * in NewsBlock. addBlockItems, appendToLastItem and buildMindTrainingCard work on a caller-owned
 * mutable list of BlockItem and inspect its last element to decide whether to merge into it, so
 * the order in which blocks are appended changes the result. buildBlockHeader picks a header type
 * from the area header fields, using toLabelModel for the header view entity.
 */
package app.feed.mapper

import androidx.compose.ui.graphics.Color
import app.business.AreaBusiness
import app.business.AudioBusiness
import app.business.ContentBusiness
import app.business.HeaderBusiness
import app.business.PhotoBusiness
import app.business.VideoBusiness
import app.color.parseColorOrNull
import app.content.model.ContentFormat
import app.content.model.PageSection
import app.content.model2.ContentRestrictionParser
import app.extensions.filterNonAdItems
import app.extensions.getSubtypeOrEmpty
import app.extensions.hasVideo
import app.extensions.isCarousel
import app.extensions.isSectionBlock
import app.header2.Carousel
import app.header2.BlockItem
import app.header2.DoubleBlockHeader
import app.header2.GameBlock
import app.header2.GameButton
import app.header2.GameCard
import app.header2.HeaderViewEntity
import app.header2.ImageBlock
import app.header2.NewsBlock
import app.header2.NewsColumnCard
import app.header2.SimpleBlockHeader
import app.network7.NetworkUtils
import com.jalrevex.remoteconfig.data.entities.KickerConfig
import news.view.entity.EpNewsAudioElementViewEntity
import news.view.entity.EpNewsCardPropertiesViewEntity
import news.view.entity.EpNewsCardViewEntity
import news.view.entity.EpPhotoViewEntity
import news.view.entity.KeyMomentViewEntity
import news.view.entity.TtsButtonState
import news.view.entity.TtsInfoViewEntity
import java.text.SimpleDateFormat
import java.util.Locale
import app.header2.Carousel as BlockGroup

/**
 * True as soon as any block is an ImageBlock, the type buildDeviceGroup returns; an empty list
 * gives false.
 */
fun containsCarousel(blocks: List<BlockItem>): Boolean {
    return blocks.any { it is ImageBlock }
}

/**
 * True only for ITEM content with a non-null, non-empty gameProvider; any other type gives false
 * even when a provider is set.
 */
fun hasItemText(item: ContentBusiness): Boolean {
    return item.type == ContentFormat.ITEM.value &&
            !item.contentAdditionalProperties?.gameProvider.isNullOrEmpty()
}

/**
 * Returns null, leaving blocks untouched, unless gameProvider is exactly "mindtraining"; when
 * pairing, it removes the previous GameBlock from blocks and returns a block holding both cards.
 */
fun buildMindTrainingCard(
    blocks: MutableList<BlockItem>,
    item: ContentBusiness,
    imageUrl: String,
    gameName: String,
    deepLinks: Map<String, String>,
): GameBlock? {
    val url = item.url ?: ""
    // The play button uses contentRestrictions, while the archive button below is parsed from
    // paywallArchive instead.
    val cause = ContentRestrictionParser.parse(item.contentRestrictions)
    val playButton = GameButton(url, cause)
    val archiveUrl = item.urlArchive
    // No archive button exists without urlArchive, so the card then gets a null archiveButton.
    val playArchiveButton = if (archiveUrl != null) {
        GameButton(archiveUrl, ContentRestrictionParser.parse(item.paywallArchive))
    } else null
    // The first deep link prefix matching the item url gives the card color
    val underlyingColor = deepLinks.entries.firstNotNullOfOrNull { (id, color) ->
        if (item.url?.startsWith(id) == true) {
            color.parseColorOrNull()
        } else {
            null
        }
    }
    val trimmedGameName = gameName.trim()
    val badgeTitle = item.title ?: ""
    val buttonTitle = item.subtitle ?: ""
    // The comparison is case-sensitive, so any other spelling yields no card.
    val gameCard = if (item.contentAdditionalProperties?.gameProvider == "mindtraining") {
        GameCard(
            areaName = trimmedGameName,
            archiveButton = playArchiveButton,
            gameButton = playButton,
            image = imageUrl,
            color = underlyingColor,
            title = badgeTitle,
            subtitle = buttonTitle
        )
    } else null
    if (gameCard != null) {
        val previousGameBlock = blocks.lastOrNull() as? GameBlock
        if (previousGameBlock != null) {
            // Pairs only when the last block is a GameBlock with an empty second slot and more
            // than one GameBlock exists. Example: [GameBlock(A,null)] has count 1, so B becomes
            // GameBlock(B,null); [GameBlock(X,Y), GameBlock(A,null)] has count 2, so A's block is
            // removed and GameBlock(A,B) returned.
            val hasMoreThanOneRegularGameCard = previousGameBlock.second == null && blocks.count { it is GameBlock } > 1
            val gameCardToUpdate = if (hasMoreThanOneRegularGameCard) {
                previousGameBlock
            } else null

            if (gameCardToUpdate != null) {
                // Removal is by identity, so an equal but distinct GameBlock elsewhere in the list
                // stays.
                blocks.removeIf { it === gameCardToUpdate }
                return GameBlock(gameCardToUpdate.first, gameCard)
            }
        }

        // Without a pairing target the new card starts a block whose second slot is empty.
        return GameBlock(gameCard, null)
    }

    return null
}

/**
 * Adds the item as a related NewsBlock under the last block and marks it last of its area; when
 * the list is empty or ends with any other type, the item is dropped.
 */
fun appendToLastItem(
    blocks: MutableList<BlockItem>,
    item: EpNewsCardViewEntity,
    isLast: Boolean,
) {
    when (val last = blocks.lastOrNull()) {
        is NewsBlock -> { last.related.add(NewsBlock(epNewsCardViewEntity = item)); last.lastOfArea = isLast }
        is NewsColumnCard -> {
            (last.newsColumSecond?.related ?: last.newsColumn.related).add(NewsBlock(epNewsCardViewEntity = item))
            // For a column card the item goes into the second column's related list when that
            // column exists, otherwise into the first.
            last.lastOfArea = isLast
        }
    }
}

/**
 * Builds one header plus one NewsBlock per article for each group of the area, then either extends
 * the previous group in output or appends a new Carousel.
 */
fun addBlockItems(
    output: MutableList<BlockItem>,
    area: AreaBusiness,
    graphicKickers: Map<String?, KickerConfig>,
    isSingleCard: Boolean,
) {
    val blocks = buildList<BlockItem> {
        for (group in area.groups) {
            // The header depends only on the area, so the same header is added again before every
            // group; the kicker config is looked up by the crossLinking value, which may be null.
            val title = buildBlockHeader(area, graphicKickers[area.areaHeader?.crossLinking])
            title?.let { add(it) }

            // Ads are filtered before indexing, so linkIndex counts only the remaining items.
            group.filterNonAdItems().forEachIndexed { linkIndex, item ->
                item.buildArticle()?.run {
                    // A RELATED item attaches to the preceding block only when that block is a
                    // NewsBlock; after a header or at the start it is dropped.
                    if (item.type == ContentFormat.RELATED.value) {
                        (lastOrNull() as? NewsBlock)?.related?.add(NewsBlock(epNewsCardViewEntity = this))
                    } else {
                        // Example: with three non-ad items, the one at index 2 is flagged last of
                        // its group.
                        val isLast = group.filterNonAdItems().size - 1 == linkIndex
                        add(
                            NewsBlock(
                                epNewsCardViewEntity = this,
                                isLastOfGroup = isLast,
                                isSection = area.isSectionBlock,
                                areaName = area.name
                            )
                        )
                    }
                }
            }
        }
    }

    // Blocks join the previous group when it has the same layout and nothing appended yet
    val lastGroup = output.lastOrNull() as? BlockGroup
    // Only a group whose news list is still empty is extended; a group with content causes a new
    // Carousel to be added.
    val groupToExtend = lastGroup?.takeIf { it.news.isEmpty() }
    if (groupToExtend != null) {
        groupToExtend.news.addAll(blocks)
        return
    }
    // Single-card areas are titled by the area name, others by the header title; the blocks are
    // copied into an ArrayList so the group stays mutable for later merges.
    output.add(Carousel(if (isSingleCard) area.name else area.areaHeader?.title, ArrayList(blocks)))
}

/**
 * Checks in order: kicker config, then sponsor name, then header title; the first match decides
 * the header and later fields are ignored.
 */
fun buildBlockHeader(
    area: AreaBusiness,
    supplementConfig: KickerConfig? = null,
    sectionHeader: Boolean = false,
): BlockItem? {
    val headerLabelModel = area.areaHeader?.run { toLabelModel() }
    when {
        // Colors that fail to parse leave the matching divider null.
        supplementConfig != null -> return SimpleBlockHeader(
            areaName = area.areaHeader?.title ?: "",
            headerViewEntity = headerLabelModel,
            logoLight = supplementConfig.logo,
            logoDark = supplementConfig.logoDark,
            dividerLight = supplementConfig.color?.parseColorOrNull()?.let { Color(it) },
            dividerDark = supplementConfig.colorDark?.parseColorOrNull()?.let { Color(it) }
        )

        // A non-blank sponsor name becomes the header text in place of the title.
        !area.areaHeader?.sponsorName.isNullOrBlank() -> return SimpleBlockHeader(
            area.areaHeader?.sponsorName ?: "",
            headerViewEntity = headerLabelModel,
        )

        // The title only gates this branch; the displayed text is the area subtype, empty when
        // absent.
        !area.areaHeader?.title.isNullOrEmpty() -> {
            val headerTitle = area.getSubtypeOrEmpty()
            // Carousel areas always get a DoubleBlockHeader; others get a SimpleBlockHeader when
            // sectionHeader is set or the subtype is one of the three listed sections.
            return if (!area.isCarousel && (sectionHeader || listOf(
                    PageSection.SUPPLEMENT_AREA.value,
                    PageSection.CROSSLINKING_AREA.value,
                    PageSection.SECTION_BLOCK.value
                ).contains(headerTitle))
            ) {
                SimpleBlockHeader(headerTitle, headerViewEntity = headerLabelModel)
            } else {
                DoubleBlockHeader(headerTitle, headerViewEntity = headerLabelModel)
            }
        }
    }
    // Reached when the area has no kicker config, sponsor name or title.
    return null
}

/**
 * Returns null for a blank title or hidden content; otherwise each card field is derived from the
 * content and its additional properties, with showFullMetadata overriding several per-item
 * visibility flags.
 */
fun ContentBusiness.buildArticle(
    showFullMetadata: Boolean = false,
    forceMediaIcon: Boolean = false,
    isMagazine: Boolean = false,
    withTts: Boolean = false,
): EpNewsCardViewEntity? {
    val titleText = title
    if (titleText.isNullOrBlank()) return null
    val properties = contentAdditionalProperties
    if (properties?.isHidden == true) return null

    var subtitleText = subtitle
    // The subtitle survives only with showFullMetadata or an explicit showSubtitle of true.
    if (!showFullMetadata && properties?.showSubtitle != true) {
        subtitleText = null
    }

    // A custom kicker wins over the regular one, which is only shown when enabled
    val customKickerText = customKicker
    val displayKicker = customKickerText?.takeIf { it.isNotEmpty() }
        ?: kicker?.takeIf { it.isNotEmpty() && (isKickerVisible || properties?.showKicker == true) }
    // The displayed kicker is trimmed and uppercased, while the custom kicker below is uppercased
    // without trimming and kept even when empty.
    val upperKicker = displayKicker?.trim()?.uppercase(Locale.getDefault())
    val upperCustomKicker = customKickerText?.uppercase()

    val authorList = authors
    // Authors without a name are skipped; the others are uppercased and joined with " / ".
    val authorsText = if ((properties?.showAuthors == true || showFullMetadata) && authorList != null) {
        authorList.mapNotNull { it.name?.uppercase() }.joinToString(" / ")
    } else null

    val tagList = tags
    // Tags are gated by showAuthors too, not by showFullMetadata.
    val tagsText = if (properties?.showAuthors == true && tagList != null) {
        tagList.joinToString("/ ")
    } else null

    val byline = getByline()
    val mediaList = media
    val firstMedia = mediaList?.firstOrNull()
    // Only the first media item can give a caption, and only a photo or video that enables
    // captions and has at least one of caption, author or agency.
    val caption = when (firstMedia) {
        is PhotoBusiness -> if (firstMedia.showCaption == true) {
            val agency = firstMedia.agency
            val author = firstMedia.author
            val captionText = firstMedia.caption
            if (!captionText.isNullOrEmpty() || !author.isNullOrEmpty() || !agency.isNullOrEmpty()) {
                firstMedia.toCaption(captionText, author, agency)
            } else null
        } else null

        is VideoBusiness -> if (firstMedia.additionalProperties.showCaption) {
            val agency = firstMedia.agency
            val author = firstMedia.author
            val captionText = firstMedia.caption
            if (!captionText.isNullOrEmpty() || !author.isNullOrEmpty() || !agency.isNullOrEmpty()) {
                firstMedia.toCaption(captionText, author, agency)
            } else null
        } else null

        else -> null
    }

    // The live URL comes from the first live video anywhere in the list, not necessarily the first
    // item.
    val liveUrl = (mediaList?.firstOrNull { it is VideoBusiness && it.isLive } as? VideoBusiness)?.streamUri
    val summaryText = if (properties?.showSummary == true) summary else null
    // The style check is case-insensitive on the stored value.
    val isLiveKicker = kickerStyle?.lowercase() == "antetitulo_endirecto"
    // Update time comes in seconds
    val updateTime = updatedAt?.let { SimpleDateFormat("H:mm", Locale.getDefault()).format(it * 1000) }

    val ttsData = ttsInfo
    // Both TTS fields stay null unless withTts is set.
    val ttsInfo = TtsInfoViewEntity(
        if (withTts) ttsData.accountName else null,
        if (withTts) ttsData.audioRef else null
    )

    // The first photo, or video with a source, gives the card image size
    val sizedMedia = mediaList
        ?.filter { it is PhotoBusiness || (it is VideoBusiness && !it.uri.isBlank()) }
        ?.firstOrNull()
    // Size comes from the first photo, or the first video whose uri is non-blank; with neither,
    // width and height fall back to 0 below.
    val size = Pair(sizedMedia?.width, sizedMedia?.height)
    val showMediaIcon = forceMediaIcon || mediaList.hasVideo()
    val restriction = ContentRestrictionParser.parse(contentRestrictions)
    val restrictionIcon = NetworkUtils.getIconResId(url, restriction)
    val hasGalleryMedia = mediaList?.any { it.isGallery } ?: false
    val hasAudioMedia = mediaList?.any { it.showAudio || it is AudioBusiness } ?: false
    val isItalic = properties?.italicsTitle ?: false
    // Time is hidden when properties are absent.
    val showTime = properties != null && properties.showTime
    val centerHeadline = properties?.centerHeadline ?: false
    val centerBox = properties?.centerBox ?: false
    val isEditorial = articleType == "editorial"
    val width = size.first ?: 0
    val height = size.second ?: 0
    val imageRatio = properties?.imageAspectRatio
    // Only the first video is considered; if it does not show its title, this is null even when a
    // later video would.
    val thumbnailUrl = mediaList
        ?.filterIsInstance<VideoBusiness>()
        ?.firstOrNull()
        ?.takeIf { it.additionalProperties.showTitle }
        ?.title
    // Arguments are positional, so their order must match the constructor; the last two are always
    // false and Available here.
    val cardProperties = EpNewsCardPropertiesViewEntity(
        showMediaIcon,
        hasGalleryMedia,
        hasAudioMedia,
        restrictionIcon,
        isItalic,
        showTime,
        centerHeadline,
        centerBox,
        isEditorial,
        width,
        height,
        imageRatio,
        thumbnailUrl,
        false,
        TtsButtonState.Available
    )

    // Key moments with blank titles are dropped.
    val keyMomentList = keyMoments.mapNotNull { moment ->
        KeyMomentViewEntity(moment.title, moment.liveId, moment.publishDate).takeIf { !moment.title.isBlank() }
    }

    // The magazine parameter forces the magazine layout regardless of the stored layout.
    val isMagazineLayout = isMagazine || properties?.layout == ContentFormat.MAGAZINE.value
    val isMagazineLeft = properties?.layout == ContentFormat.MAGAZINE_LEFT.value
    val isAdvertisingSpecial = properties?.layout == ContentFormat.ADVERTISING_SPECIAL.value
    // Only audio media become audio elements; missing strings become empty, a missing duration 0,
    // and each element repeats the card's url, title and byline.
    val audioElements = mediaList?.mapNotNull { element ->
        if (element is AudioBusiness) {
            EpNewsAudioElementViewEntity(
                element.audioId ?: "",
                element.accountNameId ?: "",
                element.author,
                element.caption ?: "",
                element.title ?: "",
                getByline(),
                element.duration ?: 0L,
                element.audioUrl ?: "",
                url ?: "",
                titleText,
                element.podcastName,
                element.contractId
            )
        } else null
    } ?: emptyList()

    // The title passed is the original value already checked to be non-blank.
    return EpNewsCardViewEntity(
        upperKicker,
        isLiveKicker,
        upperCustomKicker,
        title,
        subtitleText,
        authorsText,
        tagsText,
        summaryText,
        byline,
        liveUrl,
        updateTime,
        caption,
        false,
        isMagazineLayout,
        isMagazineLeft,
        isAdvertisingSpecial,
        url,
        articleType,
        ttsInfo,
        cardProperties,
        audioElements,
        keyMomentList
    )
}

fun List<PhotoBusiness>.buildDeviceGroup(
    hostUrl: String,
    content: ContentBusiness?,
    resourceUrl: String,
    cardUrl: String,
): ImageBlock? {
    // Every photo is kept in the final list, including those whose channel is not a valid device.
    val photos = map { photo -> EpPhotoViewEntity(photo.url, photo.channel, photo.height, photo.width) }

    // The group is only shown when photos cover at least four valid devices
    val devices = LinkedHashSet<String>()
    for (photo in photos) {
        val channel = photo.channel
        // Only channels in ValidDeviceList count, duplicates count once, and the scan stops at
        // four. Example: channels a, a, b, c, d give four distinct devices, so the group is built.
        if (channel !in ValidDeviceList.devices) continue
        if (channel != null) devices.add(channel)
        if (devices.size >= 4) break
    }
    if (devices.size < 4) return null

    // No news block is attached when content is null or its article is null.
    val communal = content?.buildArticle()?.let { NewsBlock(isSection = false, epNewsCardViewEntity = it) }
    return ImageBlock(
        displayUrl = cardUrl,
        resourceUrl = resourceUrl,
        news = communal,
        groupHeaderTitle = hostUrl,
        list = ArrayList<BlockItem>(photos)
    )
}

/**
 * Copies the header fields one by one into the view entity, with no filtering or defaults.
 */
fun HeaderBusiness.toLabelModel(): HeaderViewEntity = HeaderViewEntity(
    title = title,
    subtitle = subtitle,
    button = button,
    link = link,
    sponsorName = sponsorName,
    sponsorTitle = sponsorTitle,
    crossLinking = crossLinking,
    showTitle = showTitle,
    type = type
)
