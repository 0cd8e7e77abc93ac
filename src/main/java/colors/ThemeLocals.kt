package colors

import androidx.compose.runtime.ProvidableCompositionLocal
import androidx.compose.runtime.staticCompositionLocalOf
import app.adapter.AppColors
import app.adapter.AppTheme

/**
 * The theme the composition provides to compiled-form composables (AppUtils' banners and headers).
 * Nothing provides another, so it is the app's one palette (AppTheme.colors).
 */
object ThemeLocals {
    @JvmField
    val localTheme: ProvidableCompositionLocal<ThemeValues> =
        staticCompositionLocalOf { ThemeValues(ThemeScheme(ThemeColors(AppTheme.colors))) }
}

/** The provided theme: its colour scheme. */
class ThemeValues(val scheme: ThemeScheme)

/** A colour scheme: its colours. */
class ThemeScheme(val colors: ThemeColors)

/** The scheme's colours in compiled form (packed Color values), read from the app's palette. */
class ThemeColors(private val palette: AppColors) {
    val surface: Long get() = palette.surface.value.toLong()
    val content: Long get() = palette.content.value.toLong()
    val contentSecondary: Long get() = palette.contentSecondary.value.toLong()
}
