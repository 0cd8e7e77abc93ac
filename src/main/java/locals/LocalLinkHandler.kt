package locals

import androidx.compose.runtime.staticCompositionLocalOf

/**
 * What a tap on a link of a dialog's text does with its URL (AdUtils.drawAdInfo's default
 * handler). Nothing provides one, so a link does nothing unless its dialog handles it.
 */
val LocalLinkHandler = staticCompositionLocalOf<(String) -> Unit> { {} }
