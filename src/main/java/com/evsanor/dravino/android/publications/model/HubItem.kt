/*
 * Defines the kinds of rows a publications hub list can hold and builds the ordered list of banner
 * rows for it. Each subclass either wraps one model or is a singleton marker with no data.
 * buildBannerList reads presenters, reachability, the hotzone controller and app configuration
 * from ServiceLocator. It then decides which of the gift, trial, open-onboarding and books banners
 * qualify and emits them in the configured order.
 */
package com.evsanor.dravino.android.publications.model

import com.evsanor.dravino.android.banners.BannerEligibilityResponse
import com.evsanor.dravino.android.core.catalog.books.data.model.Book
import com.evsanor.dravino.android.core.puzzles.model.GameIssueDto
import com.evsanor.dravino.android.core.puzzles.model.GameTitleDto
import com.evsanor.dravino.android.core.puzzles.model.UserGameStatus
import com.evsanor.dravino.android.di.ServiceLocator
import com.evsanor.dravino.android.localstore.LocalStoreFilterAdapter
import com.evsanor.dravino.android.publications.featured.data.model.FeaturedContentEntity

sealed class HubItem {
    data class Newspaper(
        val newspaper: com.evsanor.dravino.android.core.catalog.Newspaper,
        val showTitle: Boolean = true,
        val showDate: Boolean = true,
        val showDownload: Boolean = true,
        val monthYearDateFormat: Boolean = false,
    ) : HubItem()
    data class NewspaperFilter(val filter: com.evsanor.dravino.android.core.catalog.NewspaperFilter) : HubItem()
    data class Category(val category: com.evsanor.dravino.android.core.catalog.Category) : HubItem()

    data class Filter(val filter: LocalStoreFilterAdapter.Item) : HubItem()
    data class Article(val article: com.evsanor.dravino.android.core.layout.Article) : HubItem()
    object Calendar : HubItem()
    object CoBranding : HubItem()
    object AutoDownloadHeader : HubItem()
    object Sorting : HubItem()
    object Loader : HubItem()
    object FeaturedPlaceholder : HubItem()
    data class FeaturedContent(val content: FeaturedContentEntity) : HubItem()
    object ServiceSelectionHeader : HubItem()
    /**
     * Unlike its data-class siblings this is a plain class, so two instances holding equal lists
     * do not compare equal.
     */
    class BooksBanner(val booksForBanner: List<Book>) : HubItem()
    data class SingleBook(val book: Book) : HubItem()
    data class FeaturedDocumentItem(val document: FeaturedDocument) : HubItem()
    object AdBanner : HubItem()
    object TrialBanner : HubItem()
    object OpenOnboardingBanner : HubItem()
    object GiftBanner : HubItem()

    data class Text(val text: String) : HubItem()
    /**
     * The issue list and status may be null.
     */
    data class Puzzle(val gameTitle: GameTitleDto, val issue: List<GameIssueDto>?, val issueState: UserGameStatus?) : HubItem()

    data class BrazeBanner(
        val id: String,
        val title: String,
        val description: String,
        val actionUrl: String?,
        val actionTitle: String?,
        val imageUrl: String
    ) : HubItem()

    companion object {

        // The result is a fresh mutable list. It is empty when nothing qualifies or when the order
        // setting names no qualifying key.
        fun buildBannerList(
            hasFineLocationPermission: Boolean,
            requestPermissionForGiftBanner: Boolean,
            booksForBanner: List<Book>?,
            trialBannerEligibilityResponse: BannerEligibilityResponse?,
            openOnboardingBannerEligibilityResponse: BannerEligibilityResponse?
        ) : MutableList<HubItem> {
            val bannerPresenterInterface = ServiceLocator.getInstance().bannerPresenterInterface
            val trialBannerPresenter = ServiceLocator.getInstance().trialBannerPresenter
            val openOnboardingBannerPresenter = ServiceLocator.getInstance().openOnboardingBannerPresenter

            // Both the presenter and the eligibility response must agree, and a null presenter or
            // response counts as false.
            val needShowTrial = trialBannerPresenter?.needShowBanner() == true
                && trialBannerEligibilityResponse?.isEligible() == true

            val needShowOpenOnboarding = openOnboardingBannerPresenter?.needShowBanner() == true
                && openOnboardingBannerEligibilityResponse?.isEligible() == true

            val bannersList = mutableListOf<HubItem>()

            val isOffline = ServiceLocator.getInstance().serviceReachability.isOfflineAvailable()
            // This is only a gate for entering the loop below, and it accepts either eligibility.
            // For example, when offline with no books and no gift banner, nothing is added even if
            // needShowTrial is true.
            val showTrial = !isOffline && bannerPresenterInterface?.needShowBanner() == true &&
                    (trialBannerEligibilityResponse?.isEligible() == true ||
                            openOnboardingBannerEligibilityResponse?.isEligible() == true)

            val hotzoneController = ServiceLocator.getInstance().hotzoneController
            val appConfiguration = ServiceLocator.getInstance().appConfiguration

            // The gift banner needs hotzone enabled, no fine location permission, a permission
            // request wanted, at least one fencing check failing, and not smart edition mode.
            val showGiftBanner = hotzoneController.isEnabled() &&
                    !hasFineLocationPermission &&
                    requestPermissionForGiftBanner &&
                    (!hotzoneController.checkLocationFencing() || !hotzoneController.checkBeaconFencing()) &&
                    !appConfiguration.appMode.isSmartEdition

            // Null and empty lists both yield false.
            val showBooks = !booksForBanner.isNullOrEmpty()

            val showBanners = showTrial || showGiftBanner || showBooks
            // Keys are emitted in the order the setting lists them. For example, "3,0" with books
            // and gift both showing gives [BooksBanner, GiftBanner]. Unknown keys are skipped, and
            // a repeated key adds its banner again.
            if (showBanners) {
                // Configured order keys: 0 gift, 1 trial, 2 open onboarding, 3 books
                ServiceLocator.getInstance().appConfiguration.publicationsHubBannersSettings.publicationsHubBannersOrder.split(
                    ","
                ).forEach {
                    when (it) {
                        "0" -> if (showGiftBanner) bannersList += GiftBanner
                        "1" -> if (needShowTrial && trialBannerEligibilityResponse?.isEligible() == true) bannersList += TrialBanner
                        "2" -> if (needShowOpenOnboarding && openOnboardingBannerEligibilityResponse != null) bannersList += OpenOnboardingBanner
                        "3" -> if (showBooks) bannersList += BooksBanner(booksForBanner!!)
                    }
                }
            }

            return bannersList
        }
    }
}
