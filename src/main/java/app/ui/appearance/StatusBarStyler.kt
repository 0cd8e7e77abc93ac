/*
 * Sets the window's status bar color and icon appearance from two flags, taking the window from
 * the Activity behind a view.
 */
package app.ui.appearance

import android.app.Activity
import android.view.View
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.toArgb
import androidx.core.view.WindowInsetsControllerCompat

class StatusBarStyler(
    val view: View,
    val useAccentColor: Boolean,
    val useDarkColor: Boolean,
) : () -> Unit {

    override fun invoke() {
        val context = view.context

        // The view's context must itself be an Activity; any other context makes this cast throw
        // ClassCastException.
        val activity = context as Activity
        val window = activity.window

        // useAccentColor is checked first, so with both flags true the bar is Transparent, not
        // Black.
        val statusBarColor = when {
            useAccentColor -> {
                Color.Transparent
            }
            useDarkColor -> {
                Color.Black
            }
            else -> {
                Color.White
            }
        }

        window.statusBarColor = statusBarColor.toArgb()

        // WindowInsetsControllerCompat picks its controller by API level: 35 and up, 30 to 34, or
        // below 30.
        val windowInsetsControllerCompat = WindowInsetsControllerCompat(window, view)

        // Светлые иконки статус-бара только на светлом фоне
        windowInsetsControllerCompat.setAppearanceLightStatusBars(
            !useDarkColor &&
                    !useAccentColor
        )
    }
}
