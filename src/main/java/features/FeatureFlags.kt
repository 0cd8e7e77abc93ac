package features

/**
 * The remote feature switches, read together by RemoteConfigManager.getFeatureFlags.
 */
data class FeatureFlags(
    val activeComments: Boolean,
    val activeMenuExpress: Boolean,
    val cappingActive: Boolean,
    val floatingButtonActive: Boolean,
    val landingPremiumEnabled: Boolean,
    val restrictedVideoInRestrictedNews: Boolean,
    val sdkGalrerelActive: Boolean,
    val sdkTaboolaActive: Boolean,
    val uiSearchVisible: Boolean,
    val uiSplashTimer: Boolean,
    val uiTestAdsEnabled: Boolean,
    val activeTts: Boolean,
)
