package app.notices

import androidx.compose.runtime.Composer
import app.alerts.ui.NotificationTitleContent
import compose.bridge.ComposeCall

/**
 * The notices' no-argument composable in compiled form (a Composer and its changed flags), as the
 * restart lambdas of MultiActionFunction call it.
 */
object NoticeComposables {
    /** The notice: the notifications' title (GUESS). */
    @JvmStatic
    fun NoticeContent(composer: Composer, changed: Int) = ComposeCall.call(composer) { NotificationTitleContent() }
}
