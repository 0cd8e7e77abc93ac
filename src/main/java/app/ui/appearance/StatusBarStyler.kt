package app.ui.appearance

import android.app.Activity
import android.os.Build
import android.view.View
import m4.d2_2
import m4.e2_2
import m4.f2_2
import u1.f0_2
import u1.s1_2
import app.mixed.j_2

class StatusBarStyler(
    val view: View,
    val useAccentColor: Boolean,
    val useDarkColor: Boolean,
) : () -> Unit {

    override fun invoke() {
        val context = view.context

        // This throws ClassCastException if the view's context is not itself an Activity, for
        // example a ContextWrapper.
        val activity = context as Activity
        val window = activity.window

        // The accent colour takes priority over the dark colour when both flags are set.
        val statusBarColor = when {
            useAccentColor -> {
                f0_2.j
            }
            useDarkColor -> {
                f0_2.b
            }
            else -> {
                f0_2.f
            }
        }

        window.statusBarColor = s1_2.y(statusBarColor)

        val controllerCompat = j_2(view)

        // The controller is chosen by API level: 35 and up, 30 to 34, or below 30.
        val windowInsetsControllerCompat = if (Build.VERSION.SDK_INT >= 35) {
            f2_2(window, controllerCompat)
        } else if (Build.VERSION.SDK_INT >= 30) {
            e2_2(window, controllerCompat)
        } else {
            d2_2(window, controllerCompat)
        }

        // Светлые иконки статус-бара только на светлом фоне
        windowInsetsControllerCompat.M(
            !useDarkColor &&
                    !useAccentColor
        )
    }
}
