package app.ui4

import androidx.activity.compose.BackHandler
import androidx.compose.runtime.Composable
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.produceState
import androidx.hilt.navigation.compose.hiltViewModel
import app.news.ui.AppUiUtils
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
        BackHandler { AppUiUtils.navigateRightLeft(viewModel.navigationManager) }
        if (tab != null) {
            // As TabContentLambda shows a tab: no sub-section, not the Ventos layout.
            SubscriptionComposables.showSection(tab.title, tab.section, "", tab.url, false, currentComposer, 24960, 0)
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
