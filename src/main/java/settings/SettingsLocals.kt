package settings

import androidx.compose.runtime.ProvidableCompositionLocal
import androidx.compose.runtime.staticCompositionLocalOf

/** The app settings the composition provides; without a provider, the default settings (nothing chosen). */
object SettingsLocals {
    @JvmField
    val localAppSettings: ProvidableCompositionLocal<AppSettings> = staticCompositionLocalOf { AppSettings() }
}
