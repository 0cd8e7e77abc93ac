package com.evsanor.dravino.android.core.configuration

class AppConfiguration {

    /**
     * Every parameter is required with no default, so adding a flag breaks every constructor call.
     * Reordering same-typed Boolean parameters silently swaps values for positional callers. All
     * fields are var, yet equals and hashCode cover them all. Mutating an instance held in a
     * hash-based set or map key leaves it unreachable there, and copy() shares the same
     * screenshotDisabledCids list.
     */
    data class FeatureFlags(
        var isSmartFlowEnabled: Boolean,
        var isInterestSearchEnabled: Boolean,
        var isSmartSearchEnabled: Boolean,
        var isNewsfeedEnabled: Boolean,
        var isBookmarksEnabled: Boolean,
        var isBookmarksDialogEnabled: Boolean,
        var isBookmarksPageSetsEnabled: Boolean,
        var isGooglePlayEnabled: Boolean,
        var isUserChannelEnabled: Boolean,
        var isHideSharing: Boolean,
        var isVoteEnabled: Boolean,
        var isCommentsEnabled: Boolean,
        var isHotspotsEnable: Boolean,
        var isBeaconsEnabled: Boolean,
        var isTranslateEnabled: Boolean,
        var isSocialSigninEnabled: Boolean,
        var isPianoSigninEnabled: Boolean,
        var isGigyaEnabled: Boolean,
        var isFavouriteEnabled: Boolean,
        var isBrazeCardsEnabled: Boolean,
        var screenshotDisabledCids: List<String>,
        var isHideRegister: Boolean,
        var isShowCustomerSupport: Boolean,
        var isThemeSwitchingEnabled: Boolean,
        var isNewPaymentFlowEnabled: Boolean,
        var useSystemRateUs: Boolean,
        var hyphenationDisabled: Boolean,
        var autoTranslationFlows: Int,
        var autoTranslationLimit: Int,
        var showIssuesAutoCleanupOption: Boolean,
        var isIapAllowed: Boolean,
        var isDeleteAccountAvailable: Boolean,
        var isReaderExternalLinksEnable: Boolean,
        var rateUsPromptDisabled: Boolean,
        var enableDirectPayment: Boolean,
        var googlePlayIapEnabled: Boolean,
        var useAnimatedSplashLogo: Boolean,
        var isOnlineServicesCatalogEnabled: Boolean,
        var showCountryFlagsInCatalog: Boolean,
        var expiredHotSpotPopupDuration: Int,
        var commentsVideoAttachmentEnabled: Boolean,
        var commentsImageAttachmentEnabled: Boolean,
        var expiredHotSpotPopupAvailable: Boolean,
        var isPuzzlesEnabled: Boolean,
    )

}
