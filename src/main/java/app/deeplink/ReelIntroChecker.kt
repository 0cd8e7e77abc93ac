package app.deeplink

import android.content.SharedPreferences
import app.bridge2.DelegatingAdapter
import app.remoteconfig2.RemoteConfigManager
import image.request.LanguageProvider
import preferences.PreferenceReader

class ReelIntroChecker(
    val remoteConfig: RemoteConfigManager,
    val localeProvider: LanguageProvider,
) {
    suspend fun shouldShowReelIntro(): Boolean {
        // Both casts throw if the preference store is not backed by SharedPreferences.
        val prefs = (localeProvider.preferenceStore as DelegatingAdapter).delegate as SharedPreferences
        // This method only reads the flag; showing the intro must set it elsewhere.
        val isAlreadyShown: Boolean = PreferenceReader.read(prefs, "reelIntroShown", false) as Boolean
        if (isAlreadyShown) return false

        // The reel intro only applies when the current edition has a reels tab
        val hasReels = remoteConfig.getFrontPageConfig()
            .firstOrNull { it.lang == localeProvider.currentLanguage() }
            ?.tabs
            ?.any { it.section == "reels" }
            ?: false

        // Also false when no front-page config matches the language or it has no tabs.
        return hasReels
    }
}
