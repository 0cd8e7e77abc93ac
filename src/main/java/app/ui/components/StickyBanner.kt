package app.ui.components

import androidx.compose.runtime.Composable
import androidx.compose.runtime.currentComposer
import app.ads.ScreenType
import app.screens.NewsComposables

/**
 * Source-form entry of the sticky ad banner (NewsComposables.StickyBanner, compiled form): the ad of
 * the page [sectionTitle] / [contextUrl] on the screen [origin]; [onStickyRequested] learns whether
 * the banner shows (false while audio plays).
 */
@Composable
fun StickyBanner(sectionTitle: String, contextUrl: String, origin: ScreenType, onStickyRequested: (Boolean) -> Unit) {
    @Suppress("UNCHECKED_CAST")
    NewsComposables.StickyBanner(sectionTitle, contextUrl, origin, onStickyRequested as (Any?) -> Unit, currentComposer, 0)
}
