/*
 * Holds the article cover's mutable page state, from the business data and entitlements to flags
 * such as navigatedToNews and stickyRequested, as a data class whose var fields holders change in
 * place.
 */
package app.article

import app.business.FrontPageBusiness
import app.content.model2.TabViewEntity
import com.jalrevex.common_functions.domain.entities.user.UserEntitlements
import news.view.entity.EpNewsCardViewEntity

data class NewsCoverModelState(
    var frontPageBusiness: FrontPageBusiness?,
    var entitlements: UserEntitlements,
    var mTab: TabViewEntity?,
    var mSectionName: String?,
    var mSection: String?,
    var mParentSection: String?,
    var path: String?,
    var mShowDate: Boolean,
    var typeLanding: String,
    var previews: Map<String, EpNewsCardViewEntity>,
    var publishDate: Long,
    var isScreenVisible: Boolean,
    var screenAnalyticsVisit: Boolean,
    var pendingPage: GameCard,
    var navigatedToNews: Boolean,
    var stickyRequested: Boolean,
) {
    // The section screen's names of its parameters (AppHelpers.sectionScreen).
    var tabs: TabViewEntity?
        get() = mTab
        set(value) { mTab = value }
    /**
     * Each alias here reads and writes its m-prefixed field, so both names always show one value;
     * being body properties, they add nothing to equals, hashCode or copy.
     */
    var sectionName: String?
        get() = mSectionName
        set(value) { mSectionName = value }
    var section: String?
        get() = mSection
        set(value) { mSection = value }
    var sectionLabel: String?
        get() = mParentSection
        set(value) { mParentSection = value }
    var highlighted: Boolean
        get() = mShowDate
        set(value) { mShowDate = value }
}
