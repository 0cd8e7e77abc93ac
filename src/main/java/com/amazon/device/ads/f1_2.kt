package com.amazon.device.ads

import android.content.SharedPreferences
import app.billing2.BlockingFeatureConfig
import app.content.model2.AccessLevel
import app.remoteconfig.RemoteConfigRepository
import com.jalrevex.common_functions.domain.entities.user.UserEntitlements
import com.jalrevex.remoteconfig.data.entities.RemoteConfigPublicKeys
import permissions.PermissionsRepository
import result.SuccessResult
import app.adapter.Adapter2
import app.bridge2.DelegatingAdapter
import app.content.model2.UserTier
import app.remoteconfig2.RemoteConfigManager
import image.request.LanguageProvider
import preferences.PreferenceReader

/**
 * Three of the app's use cases that R8 merged under one name in this package; SwitchingProvider's
 * arguments tell them apart: (session adapter, remote config, config preferences) is the splash's
 * login-prompt rule, (detail repository, express repository, video config) the express loader,
 * (subscription repository, remote config, event logger) the express paywall loader.
 */
class f1_2(private val first: Any?, private val second: Any?, private val third: Any?) {
    /**
     * The login-prompt rule: "onboarding/requireLogin" is due for a user without a session while
     * Remote Config's "signup_screen" is active, once every "daily_recurrency" days. A true
     * answer counts as the prompt being shown.
     */
    fun y(): Boolean {
        val sessionAdapter = first as Adapter2
        val remoteConfig = second as RemoteConfigManager
        val configPreferences = third as LanguageProvider
        if ((sessionAdapter.loadSession()?.userLevel ?: UserTier.UNLOGGED) != UserTier.UNLOGGED) return false
        // 0 when the screen is inactive or its config is missing or malformed.
        val days = remoteConfig.getDailyRecurrency()
        if (days <= 0) return false
        val store = configPreferences.preferenceStore as DelegatingAdapter
        val lastShown = PreferenceReader.read(store.delegate as SharedPreferences, "login_prompt_time", 0L) as Long
        val now = System.currentTimeMillis()
        if (now - lastShown < days * 86_400_000L) return false
        store.putPreference(now, "login_prompt_time")
        return true
    }

    /**
     * The express paywall loader (ContentViewModel.adsLoader): subscribers (basic or premium) read
     * the Express; anyone else gets the Express restriction dialog of Remote Config
     * ("restricted_story_express", in the current language, as PaywallAccessChecker.buildDialog
     * reads its dialogs). A failed entitlement lookup gives the default (undefined) config.
     */
    suspend fun loadPaywall(): BlockingFeatureConfig {
        val permissions = first as PermissionsRepository
        val remoteConfig = second as RemoteConfigManager
        val editions = third as RemoteConfigRepository
        val entitlements = (permissions.getEntitlements() as? SuccessResult)?.value as? UserEntitlements
            ?: return BlockingFeatureConfig()
        val isLoggedIn = entitlements.userLevel != UserTier.UNLOGGED
        if (entitlements.userLevel >= UserTier.SUBSCRIBED_BASIC) {
            return BlockingFeatureConfig(AccessLevel.CAN_READ, isLoggedIn = isLoggedIn)
        }
        val dialog = remoteConfig.getLocalizedDialogs(RemoteConfigPublicKeys.EXPRESS_BLOCK_DIALOG)[editions.languageProvider.currentLanguage()]
        return BlockingFeatureConfig(
            overlayType = AccessLevel.NEEDS_SUBS_T1,
            isLoggedIn = isLoggedIn,
            title = dialog?.title.orEmpty(),
            message = dialog?.subtitle.orEmpty(),
            primaryActionText = dialog?.signup ?: dialog?.cta.orEmpty(),
            secondaryActionText = dialog?.login.orEmpty(),
            linkText = if (!isLoggedIn) dialog?.link ?: dialog?.cta.orEmpty() else null
        )
    }
}
