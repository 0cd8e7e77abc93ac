package app.ui4

import androidx.activity.compose.BackHandler
import androidx.compose.runtime.Composable
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.produceState
import androidx.hilt.navigation.compose.hiltViewModel
import app.news.ui.AppUiUtils
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import app.content.BeforeAfter
import app.content.ContentItem
import app.content.Image2
import app.content.TitleHeader
import app.detail.DetailModelState
import app.detail.DetailUiState
import app.header.HeaderConfigBusiness
import article.model.NewsPreview
import app.ui.subscription.SubscriptionComposables
import com.jalrevex.remoteconfig.data.entities.TabConfig
import tabs.TabsViewModel
import androidx.compose.runtime.mutableStateOf
import app.category.NewsPaperBusiness
import news.categories.ItemSelection
import news.categories.NewsPaperState
import news.categories.NewsPaperViewEntity

object UiUtils {

    /**
     * The "live" badge of a title (the pre-title place): "EN DIRECTO" in the live tag style and the
     * live colour. The Compose call shape: [modifier] null or defaulted (bit 0x1) is Modifier.
     */
    @Suppress("UNUSED_PARAMETER")
    @JvmStatic
    fun badge(modifier: androidx.compose.ui.Modifier?, composer: androidx.compose.runtime.Composer, changed: Int, default: Int) =
        compose.bridge.ComposeCall.call(composer) {
            androidx.compose.material3.Text(
                androidx.compose.ui.res.stringResource(com.jalrevex.jalrevex.R.string.on_live),
                modifier ?: androidx.compose.ui.Modifier,
                color = app.adapter.AppTheme.colors().live,
                style = app.adapter.AppTheme.typography().liveTag,
            )
        }

    /**
     * A title's pre-title [text] (a label, upper case by the caller) in the overline style, aligned
     * by [textAlign] (a TextAlign value); [color] 0 (unspecified, or defaulted by bit 0x20) keeps the
     * style's colour. [bold] and [live] (bits 0x2/0x4 of [default]: false) embolden it / give it the live colour.
     */
    @Suppress("UNUSED_PARAMETER")
    @JvmStatic
    fun label(
        text: String,
        bold: Boolean,
        live: Boolean,
        modifier: androidx.compose.ui.Modifier?,
        textAlign: Int,
        color: Long,
        composer: androidx.compose.runtime.Composer,
        changed: Int,
        default: Int
    ) = compose.bridge.ComposeCall.call(composer) {
        val style = app.adapter.AppTheme.typography().overline
        val boldStyle = if (bold && (default and 2) == 0) style.copy(fontWeight = androidx.compose.ui.text.font.FontWeight.Bold) else style
        val textColor = when {
            live && (default and 4) == 0 -> app.adapter.AppTheme.colors().live
            (default and 0x20) == 0 && color != 0L -> androidx.compose.ui.graphics.Color(color.toULong())
            else -> androidx.compose.ui.graphics.Color.Unspecified
        }
        androidx.compose.material3.Text(
            text,
            modifier ?: androidx.compose.ui.Modifier,
            color = textColor,
            textAlign = textAlignOf(textAlign),
            style = boldStyle,
        )
    }

    /** The TextAlign of its compiled int value (1 Left .. 6 End; anything else Unspecified). */
    private fun textAlignOf(value: Int): androidx.compose.ui.text.style.TextAlign = when (value) {
        1 -> androidx.compose.ui.text.style.TextAlign.Left
        2 -> androidx.compose.ui.text.style.TextAlign.Right
        3 -> androidx.compose.ui.text.style.TextAlign.Center
        4 -> androidx.compose.ui.text.style.TextAlign.Justify
        5 -> androidx.compose.ui.text.style.TextAlign.Start
        6 -> androidx.compose.ui.text.style.TextAlign.End
        else -> androidx.compose.ui.text.style.TextAlign.Unspecified
    }

    /**
     * Styled [text] (a title's summary, HTML read into an AnnotatedString) in [style], aligned by
     * [textAlign]; [color] 0 (or defaulted by bit 0x10) keeps the style's colour.
     */
    @Suppress("UNUSED_PARAMETER")
    @JvmStatic
    fun annotatedText(
        text: androidx.compose.ui.text.AnnotatedString,
        modifier: androidx.compose.ui.Modifier?,
        textAlign: Int,
        style: androidx.compose.ui.text.TextStyle,
        color: Long,
        composer: androidx.compose.runtime.Composer,
        changed: Int,
        default: Int
    ) = compose.bridge.ComposeCall.call(composer) {
        androidx.compose.material3.Text(
            text,
            modifier ?: androidx.compose.ui.Modifier,
            color = if ((default and 0x10) == 0 && color != 0L) androidx.compose.ui.graphics.Color(color.toULong()) else androidx.compose.ui.graphics.Color.Unspecified,
            textAlign = textAlignOf(textAlign),
            style = style,
        )
    }

    /**
     * The custom targeting of an ad request for a reader of level [user]: "userType" (the level's name,
     * the key the app stores the user type under), "PEPuid" (the reader's EP id [ep], only when not blank,
     * as the interstitial loader sends it) and "pos" for a placed format ([adFormat]'s name in lower case
     * and the [placement], e.g. "mpu1"; callers that set their own "pos" replace it). Insertion ordered.
     */
    @JvmStatic
    fun buildAdParams(
        context: android.content.Context,
        user: app.content.model2.UserTier,
        placement: Int = 0,
        ep: String? = null,
        adFormat: app.ads.AdType
    ): Map<String, String> {
        val params = LinkedHashMap<String, String>()
        params["userType"] = user.name
        ep?.takeIf { it.isNotBlank() }?.let { params["PEPuid"] = it }
        if (placement > 0) params["pos"] = adFormat.name.lowercase() + placement
        return params
    }

    /** [state] with the backup copy of an article shown (see [DetailUiState.withBackupData]). */
    internal fun withBackupData(state: DetailUiState, backup: NewsPreview, params: DetailModelState, header: HeaderConfigBusiness): DetailUiState =
        state.withBackupData(backup, params, header)

    /**
     * "/home/games": the front-page tab of section "juegos" of the current edition
     * (TabsViewModel.sectionTabLocator), shown as a section page of its url; nothing while the tab
     * loads or when the edition has none. Back returns to the front page (DispatchFunction0 kind 19).
     */
    @JvmStatic
    @Composable
    fun RecommendedSection() {
        val viewModel: TabsViewModel = hiltViewModel()
        val tab = produceState<TabConfig?>(null, viewModel) { value = viewModel.sectionTabLocator.findGamesTab() }.value
        if (tab != null) {
            // As TabContentLambda shows a tab: no sub-section, not the Ventos layout.
            SubscriptionComposables.showSection(tab.title, tab.section, "", tab.url, false, currentComposer, 24960, 0)
            // After the section's own back (which goes up), so that this one is heard first.
            BackHandler { AppUiUtils.navigateRightLeft(viewModel.navigationManager) }
        }
    }

    /**
     * A loading screen: the search's skeleton placeholder inside [modifier] (the player's list
     * passes the scaffold's top padding).
     */
    @JvmStatic
    @Composable
    fun LoadingPlaceholder(modifier: androidx.compose.ui.Modifier = androidx.compose.ui.Modifier) {
        androidx.compose.foundation.layout.Box(modifier) {
            app.search.LoadingPlaceholder()
        }
    }

    /**
     * A printed edition's card (as DownloadItemRow shows it) for [item]: [isWide] makes it the
     * wide card of its row, [isFeatured] puts it in a large (featured) row, and a card in a
     * category row or in the all-editions feed ([inCategory], [inFeed]) names its publication
     * under the day. The cover starts unset (the card asks for it, CoverPending) unless the item
     * has its url; a saved edition shows as downloaded. Events go to [onEvent].
     * GUESS on the last two flags (PrintEditionViewModel passes in-category and in-feed there).
     */
    @JvmStatic
    fun mapToUiModel(
        item: NewsPaperBusiness,
        isWide: Boolean,
        isFeatured: Boolean,
        inCategory: Boolean,
        inFeed: Boolean,
        onEvent: (NewsPaperViewEntity, ItemSelection) -> Unit
    ): NewsPaperViewEntity = NewsPaperViewEntity(
        imgRef = item.imageRef,
        name = item.name,
        analyticsName = item.name,
        label = if (inCategory || inFeed) item.name else null,
        largeGroup = isFeatured,
        date = item.getDayLabel(),
        largeItem = isWide,
        imgSrc = mutableStateOf(item.imageUrl),
        state = mutableStateOf(if (item.isSaved) NewsPaperState.Complete else NewsPaperState.Ready),
        onEvent = onEvent
    )

    /**
     * A before/after block of an article body: the two images one above the other at the block's
     * aspect ratio, then its caption and signature (each only when not blank).
     */
    @JvmStatic
    @Composable
    fun BeforeAfterContent(block: BeforeAfter) {
        androidx.compose.foundation.layout.Column(androidx.compose.ui.Modifier.fillMaxWidth()) {
            listOf(block.beforeUrl, block.afterUrl).filter { it.isNotBlank() }.forEach { url ->
                coil.compose.AsyncImage(
                    model = url,
                    contentDescription = block.caption,
                    modifier = androidx.compose.ui.Modifier.fillMaxWidth().aspectRatio(if (block.aspectRatio > 0f) block.aspectRatio else 1f),
                    contentScale = androidx.compose.ui.layout.ContentScale.Crop,
                )
            }
            if (block.caption.isNotBlank()) androidx.compose.material3.Text(block.caption, style = app.adapter.AppTheme.typography.caption, color = app.adapter.AppTheme.colors.textPrimary)
            if (block.signature.isNotBlank()) androidx.compose.material3.Text(block.signature, style = app.adapter.AppTheme.typography.caption, color = app.adapter.AppTheme.colors.textSecondary)
        }
    }
}

/**
 * The detail state of an article shown from its backup copy (the preview the list held): loaded,
 * no error, its title and url, the section of the site header [header] resolved for its url (the
 * stored section name when there is none), and as content the backup's title block and its image.
 */
internal fun DetailUiState.withBackupData(backup: NewsPreview, params: DetailModelState, header: HeaderConfigBusiness): DetailUiState =
    copy(
        isLoading = false,
        isError = false,
        showSkeleton = false,
        isFromBackup = true,
        title = backup.title.orEmpty(),
        newsUrl = backup.url,
        sectionName = header.name ?: params.mSectionName,
        section = params.mSection,
        newsDetail = buildList<ContentItem> {
            add(TitleHeader(backup.kicker.orEmpty(), backup.title.orEmpty(), backup.subtitle.orEmpty(), backup.isItalic, false, false, 0))
            backup.image?.let { image ->
                add(Image2(image.uri, image.mimeType, image.title, image.caption, image.author, image.aspectRatio, true, mediaId = "", account = "", mediaUri = ""))
            }
        },
    )
