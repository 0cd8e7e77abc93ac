/*
 * Wraps an already built View as a navigation menu that always reports itself supported and hands
 * back that same view.
 */
package com.evsanor.dravino.android.reading.nativeflow.navigationmenu

import android.view.View

class NewspaperViewNavigationMenu internal constructor(
    override val view: View,
    override val isRightToLeft: Boolean,
) : NavigationMenu {
    override fun supported(): Boolean = true
    override fun createView(): View? {
        return view
    }
}
