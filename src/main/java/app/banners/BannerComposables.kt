package app.banners

import androidx.compose.runtime.Composer
import app.screens.UiHelpers
import compose.bridge.ComposeCall

/**
 * The banners' no-argument composables in compiled form (a Composer and its changed flags), as
 * the restart lambdas of MultiActionFunction call them.
 */
object BannerComposables {
    /** The banner: the login banner, the one banner composable without arguments (GUESS). */
    @JvmStatic
    fun BannerContent(composer: Composer, changed: Int) = ComposeCall.call(composer) { UiHelpers.LoginBanner() }

    /** A banner's header: no header composable without arguments is in the tree; it draws nothing. */
    @JvmStatic
    fun BannerHeader(composer: Composer, changed: Int) {
    }
}
