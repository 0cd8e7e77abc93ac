package com.evsanor.dravino.android.reading.nativeflow.navigationmenu

import android.view.View

/**
 * A menu shown in the reader's side drawer (NewspaperView.setNavigationMenu): whether the drawer
 * may open at all, which side it docks on, and the view it holds.
 */
interface NavigationMenu {
    val view: View

    /** Right-to-left issues dock the drawer on the right. */
    val isRightToLeft: Boolean

    /** False locks the drawer closed. */
    fun supported(): Boolean

    /** The view placed in the drawer; null leaves it empty. */
    fun createView(): View?
}
