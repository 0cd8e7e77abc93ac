/*
 * Builds the app's settings objects from string and boolean resources and build constants when
 * constructed. The mode flag is read first, and most later groups take its SDK-mode value, with
 * some also taking earlier groups such as the SDK options or feature flags. Kotlin runs property
 * initializers in declaration order, so a property must stay below every property it reads. Two
 * private helpers apply a forced locale and copy device, OS, app and session JSON into shared
 * reading-map fields.
 */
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
     * Every later property that branches on SDK mode reads it through this object.
     */
    val appMode: AppMode = AppMode(context.resources.getBoolean(R.bool.sdk_mode))

    val sdkSettings: SdkModeOptions = SdkModeOptions(context, appMode.isSdkMode)

    /**
     * Must stay below sdkSettings, which it reads.
     */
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

    /**
     * Combines experiment settings with feature flags, so it must stay below both.
     */
    val featureFlagsMapping: FeatureFlagsMapping = FeatureFlagsMapping(experimentSettings, features)

    private var forceLocale: Locale? = null

    private fun applyLocale() {
        if (forceLocale == null) return

        // Changes the JVM default locale for the whole process, not only this context.
        forceLocale?.let {
            Locale.setDefault(it)
        }
        val conf = Configuration().apply {
            setLocale(forceLocale)
        }
        context.createConfigurationContext(conf)
    }

    private fun initAppDeviceConfigurationJson() {
        val jsons = AppDeviceConfigurationJson(context)
        // These are shared fields on ReadingMapEntity, so the values are visible to all later
        // users of that class.
        ReadingMapEntity.deviceJson = jsons.device()
        ReadingMapEntity.osJson = jsons.os()
        ReadingMapEntity.appJson = jsons.app()
        ReadingMapEntity.sessionJson = jsons.session()
    }
}
