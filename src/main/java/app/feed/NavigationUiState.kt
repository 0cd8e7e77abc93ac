/*
 * Holds one immutable snapshot of the navigation screen: editions, tabs and sections, the selected
 * tab and its history, the onboarding, purchase, player and reels flags, and the user's tier.
 */
package app.feed

import app.content.model2.EditionEntity
import app.content.model2.SectionsElementViewEntity
import app.content.model2.TabViewEntity
import app.content.model2.UserTier

/**
 * Only onBackLastItemFrontPage and finished have defaults, both false.
 */
data class NavigationUiState(
    val editionSelected: String,
    val editions: List<EditionEntity>,
    val tabs: List<TabViewEntity>?,
    val selectionFlag: Int,
    val selectedTab: TabViewEntity?,
    val isFirstInstallation: Boolean,
    val showOnBoarding: Boolean,
    val sectionSelectedFrontPage: Int?,
    val onBackLastItemFrontPage: Boolean = false,
    val selectionHistory: List<Int>,
    val sectionList: List<SectionsElementViewEntity>?,
    val finished: Boolean = false,
    val hasPendingPurchases: Boolean,
    val showFullScreenPlayer: Boolean,
    val hasNewReels: Boolean,
    val userLevel: UserTier,
)
