package com.evsanor.dravino.android.core.configuration

import android.content.Context
import android.content.res.Configuration
import android.text.TextUtils
import com.evsanor.dravino.android.BuildConfig
import com.evsanor.dravino.android.R
import com.evsanor.dravino.android.core.analytics.readingmap.model.ReadingMapEntity
import timber.log.Timber
import java.util.Locale

class AppConfiguration(private val context: Context) {

    val appName: String = context.getString(R.string.app_name)
    val appBuild: AppBuild = AppBuild(context, BuildConfig.VERSION_NAME, BuildConfig.VERSION_CODE)
    val isBeta: Boolean = context.resources.getBoolean(R.bool.is_beta)

    /**
     * Properties are initialized in declaration order, so appMode and sdkSettings must stay above
     * every property that reads them.
     */
    val appMode: AppMode = AppMode(context.resources.getBoolean(R.bool.sdk_mode))

    val sdkSettings: SdkModeOptions = SdkModeOptions(context, appMode.isSdkMode)

    val features: FeatureFlags = FeatureFlags(context, appMode.isSdkMode, sdkSettings)

    val navigationOptions: NavigationOptions = NavigationOptions(appMode.isSdkMode, features)

    val catalogSettings: CatalogSettings = CatalogSettings(context)

    val settingsOptions: SettingsOption = SettingsOption(context, appMode.isSdkMode, sdkSettings)

    val analytics = AnalyticsSettings()

    val aboutInfo = AboutInfoSettings()

    val readingSettings: ReadingSettings = ReadingSettings(sdkSettings, settingsOptions, appMode.isSdkMode)

    val publicationsHubBannersSettings: PublicationsHubBannersSettings =
        PublicationsHubBannersSettings(context, appMode.isSdkMode)

    val oemParams: OemBuildParams = OemBuildParams(context)

    val onboardingSettings = OnboardingSettings(context, appMode, oemParams)

    val experimentSettings: ExperimentSettings = ExperimentSettings(context)

    val advertisementSettings: AdvertisementSettings = AdvertisementSettings()

    val featureFlagsMapping: FeatureFlagsMapping = FeatureFlagsMapping(experimentSettings, features)

    private var forceLocale: Locale? = null

    private fun applyLocale() {
        // Clearing the forced locale does not restore an earlier default; the last one set stays
        // in effect.
        if (forceLocale == null) return

        forceLocale?.let {
            Locale.setDefault(it)
        }
        val conf = Configuration().apply {
            setLocale(forceLocale)
        }
        context.createConfigurationContext(conf)
    }

    private fun buildOnlineViewParams(): OnlineViewParams {
        val url = context.getString(R.string.online_url)
        val name = context.getString(R.string.online_button_title)
        val location =
            OnlineViewLocation.parse(context.getString(R.string.onlineview_location))
        return OnlineViewParams(url, name, location)
    }

    private fun initAppDeviceConfigurationJson() {
        val jsons = AppDeviceConfigurationJson(context)
        // These are static fields on ReadingMapEntity, shared by every reader of that class.
        ReadingMapEntity.deviceJson = jsons.device()
        ReadingMapEntity.osJson = jsons.os()
        ReadingMapEntity.appJson = jsons.app()
        ReadingMapEntity.sessionJson = jsons.session()
    }

    // region Exposing methods

    fun forceLocale(locale: String) {
        // An empty string clears the forced locale.
        forceLocale = if (TextUtils.isEmpty(locale)) {
            null
        } else {
            // A value such as "en-US" is split into language and country
            val index = locale.indexOf("-")
            // The check is index > 0, so a leading "-" keeps the whole string as the language.
            if (index > 0) {
                val lang = locale.substring(0, index)
                val tag = locale.substring(index + 1)
                Locale(lang, tag)
            } else {
                Locale(locale)
            }
        }
        applyLocale()
    }

    fun isSmartFlowShouldBeEnabled(): Boolean {
        // toBoolean() is true only for "true" in any letter case; any other resource value gives
        // false.
        return context.getString(R.string.smart_flow_default).toBoolean()
    }

    fun onConfigurationChanged() {
        applyLocale()
        initAppDeviceConfigurationJson()
        GlobalConfiguration.init(context)
    }

    fun showLocalStore(): Boolean {
        // In SDK mode the catalog must be enabled and the catalog button allowed as well.
        return navigationOptions.isCatalogEnabled && (!appMode.isSdkMode || sdkSettings.showCatalogButton)
    }

    // end region

    data class AdvertisementSettings(
        var isAdvertisementDisplayEnabled: Boolean = false
    )

    data class AnalyticsSettings(
        var isEnableGoogleAnalytics: Boolean = false,
        var isSendUserIdAsUserProperty: Boolean = false,
        var googleAnalyticsWebId: String? = null)

    data class AboutInfoSettings(
        var facebookUrl: String? = null,
        var twitterUrl: String? = null,
        var instagramUrl: String? = null,
        var youtubeUrl: String? = null,
        var privacyPolicyUrl: String? = null,
        var legalUrl: String? = null,
        var cookiePolicyUrl: String? = null,
        var fairUsage: String? = null)

    enum class OnlineViewLocation {
        More, About, Unknown;

        companion object {
            fun parse(value: String): OnlineViewLocation {
                return try {
                    if (value.isEmpty())
                        return Unknown
                    // The number is an index into declaration order, so "0" is More, "1" is About
                    // and "2" is Unknown. Reordering the constants changes what stored values
                    // mean.
                    values()[value.toInt()]
                } catch (e: Exception) {
                    Timber.e(e)
                    Unknown
                }
            }
        }
    }
}
