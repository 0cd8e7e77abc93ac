/*
 * Maps a ThemeMode to an AppCompat night mode and applies it only when it differs from the current
 * default, also forwarding it to DraviNo. If the DraviNo call fails, the failure is reported to
 * Crashlytics and a SetUiModeFunction holding the mode is stored in PdfLauncher.onFirstOpen.
 */
package app.ui.appearance

import androidx.appcompat.app.AppCompatDelegate
import app.dravino.download.DraviNoState
import app.dravino.download.PdfLauncher
import app.dravino.download.SetUiModeFunction
import app.typography.ThemeMode
import com.evsanor.sdk.DraviNo
import com.google.firebase.crashlytics.FirebaseCrashlytics

class ThemeModeApplier {

    fun applyThemeMode(mode: ThemeMode) {
        // Light and Dark map directly; any other mode becomes MODE_NIGHT_FOLLOW_SYSTEM.
        val nightModeValue: Int = when (mode) {
            ThemeMode.Light -> {
                AppCompatDelegate.MODE_NIGHT_NO
            }
            ThemeMode.Dark -> {
                AppCompatDelegate.MODE_NIGHT_YES
            }
            else -> {
                AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM
            }
        }
        val defaultNightMode = AppCompatDelegate.getDefaultNightMode()
        // Nothing is done when the mode is unchanged, so DraviNo is only touched on a real
        // change.
        if (defaultNightMode != nightModeValue) {
            AppCompatDelegate.setDefaultNightMode(nightModeValue)
            // The DraviNo theme is only set once the download state is Ready.
            if (PdfLauncher.downloadStates.value === DraviNoState.Ready) {
                try {
                    DraviNo.getInstance().setTheme(nightModeValue)
                } catch (throwable: Throwable) {
                    // Any Throwable from getInstance or setTheme ends up here, and the night mode
                    // set above is then set again with the same value.
                    FirebaseCrashlytics.getInstance().recordException(throwable)
                    AppCompatDelegate.setDefaultNightMode(nightModeValue)
                    PdfLauncher.onFirstOpen = SetUiModeFunction(nightModeValue)
                }
            }
        }
    }

}
