package app.detail

import android.net.Uri
import app.billing2.BlockingFeatureConfig
import app.content.ContentItem
import app.content.model2.AccessLevel
import app.content.model2.UserTier
import app.util.concurrency.TaggedHolder
import article.model.NewsDetailBusiness

data class DetailUiState(
    val isLoading: Boolean,
    val isError: Boolean,
    val isGastro: Boolean,
    val isUserChanged: Boolean = false,
    val isFavSelected: Boolean,
    val isExternal: Boolean,
    val showToast: Boolean,
    val isConnect: Boolean,
    val isSubscriber: Boolean = false,
    val showAds: Boolean,
    val title: String,
    val newsUrl: String,
    val sectionName: String,
    val section: String,
    val accessConfig: BlockingFeatureConfig,
    val showBottomDialog: Boolean,
    val ttsAccessConfig: BlockingFeatureConfig,
    val showTtsAccessDialog: Boolean,
    val newsDetail: List<ContentItem>,
    val detail: NewsDetailBusiness?,
    val userLevel: UserTier,
    val idEpAuth: String,
    val sectionConfig: TaggedHolder,
    val showConnectionToast: Boolean,
    val isTtsAvailable: Boolean,
    val canSaveArticle: Boolean,
    /** The dropdown message over the article (hidden by the detail screen's event 2). */
    val showDropdownMessage: Boolean = false,
    /** Whether the user has premium access (set by the detail screen's event 1). */
    val isPremium: Boolean = false,
    /** The loading skeleton, shown until the view model clears it. */
    val showSkeleton: Boolean = false,
    /** Whether the shown article comes from a backup copy (restoreBackup). */
    val isFromBackup: Boolean = false,
    /** The paywall is to be checked again: set when saving is refused for lack of access (ActionDispatcher 3). */
    val isRefreshPaywall: Boolean = false
) {
    /** Whether the bottom dialog is hidden (showBottomDialog unset). */
    val isDialogHidden: Boolean
        get() = !showBottomDialog

    /**
     * True only for external links whose access type is UNDEFINED or CAN_READ and that point to
     * news.example, a subdomain of it, or the newsapp scheme.
     */
    val isOwnSiteAccessible: Boolean
        get() = when {
            isExternal && accessConfig.accessType in listOf(
                AccessLevel.UNDEFINED, AccessLevel.CAN_READ
            ) -> {
                val uri = Uri.parse(newsUrl)
                // The leading dot makes m.news.example match but not othernews.example; a null
                // host never matches either host check.
                val foo = uri.host == "news.example" || uri.host?.endsWith(".news.example") == true || uri.scheme == "newsapp"
                foo
            }

            else -> false
        }
}
