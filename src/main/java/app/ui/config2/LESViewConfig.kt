/*
 * Groups fonts, actions, hidden cards and edition language for a view. colors, audioAction and
 * adsConfig default to null, and every other field must be passed.
 */
package app.ui.config2

import app.home4.NavigateAction
import app.notifications.LambdaDispatcher

data class LesViewConfig(
    val fonts: FontViewConfig?,
    val colors: Any? = null,
    val newsAction: NavigateAction?,
    val videoAction: LambdaDispatcher?,
    val audioAction: Any? = null,
    val youtubeAction: NavigateAction?,
    val hidenCards: List<*>,
    val editionLanguage: Environment,
    val adsConfig: Any? = null,
)
