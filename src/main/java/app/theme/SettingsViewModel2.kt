/*
 * Holds the settings screen state (color mode, follow-system flag, text size) in a StateFlow
 * seeded from stored preferences. A color mode change is applied and stored at once. A text size
 * change updates the state at once, but storing it is deferred to a SaveTextSizeJob, and any
 * earlier pending job is cancelled first.
 */
package app.theme

import android.content.SharedPreferences
import app.bridge2.DelegatingAdapter
import app.core.viewmodel.ScopedViewModel
import app.navigation2.NavigationManager
import app.callbacks3.LanguageSource as ThemeSource
import belromex.NotificationTagsStore as TextSizeSource
import app.util.AppHelpers
import appearance.DeferredRenderer as SettingsStore
import typography.TextSizeController as Preferences
import app.ui.appearance.ThemeModeApplier
import image.request.LanguageProvider
import preferences.PreferenceReader
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import app.typography.ThemeMode as ColorMode

class SettingsViewModel2(
    navigationManager: NavigationManager,
    private val settingsStore: SettingsStore,
    val preferences: Preferences,
    themeSource: ThemeSource,
    textSizeSource: TextSizeSource
) : ScopedViewModel(Dispatchers.IO) {

    private val uiStateFlow: MutableStateFlow<UIState>
    val uiState: StateFlow<UIState>

    val navigationManager: NavigationManager = navigationManager
    /**
     * The latest pending text-size save, kept so the next change can cancel it.
     */
    private var textSizeJob: Job? = null

    init {
        // A missing key yields the default -1.0f; any negative value sets followSystem to true and
        // the text size to 1f. A stored 1.2f gives followSystem false and text size 1.2f.
        val textSize = PreferenceReader.read(
            (textSizeSource.preferences.preferenceStore as DelegatingAdapter).delegate as SharedPreferences,
            "textSize",
            -1.0f
        ) as Float
        uiStateFlow = MutableStateFlow(
            UIState(
                mode = AppHelpers.themeModeOf(
                    PreferenceReader.read(
                        (themeSource.settings.preferenceStore as DelegatingAdapter).delegate as SharedPreferences,
                        "colorMode",
                        0
                    ) as Int
                ),
                followSystem = textSize < 0.0f,
                textSize = if (textSize < 0.0f) 1f else textSize
            )
        )
        uiState = uiStateFlow.asStateFlow()
    }

    fun setColorMode(mode: ColorMode) {
        uiStateFlow.update {
            it.copy(
                mode = mode
            )
        }
        (this.settingsStore.themeModeApplier as ThemeModeApplier).applyThemeMode(mode)
        ((this@SettingsViewModel2.settingsStore.settings as LanguageProvider).preferenceStore as DelegatingAdapter).putPreference(
            mode.value,
            "colorMode"
        )
    }

    fun setTextSize(size: Float) {
        uiStateFlow.update {
            it.copy(
                textSize = size
            )
        }
        // If the size changes twice within 100 ms, the first job is cancelled during its delay, so
        // only the last size is written.
        textSizeJob?.cancel()
        textSizeJob = launchInScope(dispatcher) {
            SaveTextSizeJob(this@SettingsViewModel2, size).run()
        }
    }
}
