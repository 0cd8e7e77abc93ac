/*
 * Picks a tablet dialog width: a preset maximum, passed through GlobalConfiguration and smaller in
 * multi-window, capped by the shorter side of the usable screen.
 */
package com.evsanor.dravino.android.util

import android.content.Context
import com.evsanor.dravino.android.core.configuration.GlobalConfiguration

const val DIALOG_TABLET_MAX_WIDTH = 700
const val DIALOG_TABLET_SPLIT_MAX_WIDTH = 600

fun Context.getTabletScreenWidth(isInMultiWindow: Boolean = false): Int {
    val appAvailableScreenSize = GlobalConfiguration.getAppUsableScreenSize(this)
    // Taking the shorter side makes the width fit in both orientations; for example, 1200x800
    // gives 800.
    val currentScreenSize = (if (appAvailableScreenSize.x > appAvailableScreenSize.y) {
        appAvailableScreenSize.y
    } else {
        appAvailableScreenSize.x
    })
    val dialogWidth = GlobalConfiguration.getDimensionSize(
        if (isInMultiWindow) DIALOG_TABLET_SPLIT_MAX_WIDTH else DIALOG_TABLET_MAX_WIDTH)
    // Returns the smaller of the two values; for example, a dialog size of 900 against an 800 side
    // returns 800.
    return if (dialogWidth > currentScreenSize) {
        currentScreenSize
    } else {
        dialogWidth
    }
}
