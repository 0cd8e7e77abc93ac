package app.migration

import android.content.Context
import android.content.SharedPreferences
import app.adapter.Adapter2
import app.auth2.SessionManager
import app.ui.appearance.ThemeModeApplier
import image.request.LanguageProvider

/**
 * What SplashViewModel needs to carry the legacy app's preferences over; its members are set one by
 * one by the view-model graph. The legacy preference file is opened on the first read of
 * [legacyPrefs].
 */
class LegacyDependencies {
    lateinit var context: Context
    lateinit var adapter2: Adapter2
    lateinit var preferences: LanguageProvider
    lateinit var themeApplier: ThemeModeApplier
    lateinit var sessionManager: SessionManager
    lateinit var state: Lazy<Any?>

    val legacyPrefs: SharedPreferences
        get() = state.value as SharedPreferences
}
