package appearance

import androidx.appcompat.app.AppCompatDelegate
import androidx.compose.runtime.ProvidableCompositionLocal
import androidx.compose.runtime.staticCompositionLocalOf

/**
 * The appearance the composition provides. Nothing provides another, so it follows the app's
 * night mode setting (AppCompatDelegate's default night mode).
 */
object AppearanceLocals {
    @JvmField
    val localAppearance: ProvidableCompositionLocal<Appearance> =
        staticCompositionLocalOf { Appearance(AppCompatDelegate.getDefaultNightMode() == AppCompatDelegate.MODE_NIGHT_YES) }
}
