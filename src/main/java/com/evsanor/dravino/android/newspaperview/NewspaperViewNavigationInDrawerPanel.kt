/*
 * A navigation panel whose show calls, with or without a duration, do nothing, so the panel's
 * visibility is left unchanged.
 */
package com.evsanor.dravino.android.newspaperview

import android.content.Context
import android.util.AttributeSet

class NewspaperViewNavigationInDrawerPanel(context: Context?, attrs: AttributeSet?) :
    NewspaperViewNavigationPanel(context, attrs) {

    override fun show(show: Boolean) {}

    override fun show(show: Boolean, duration: Int) {}
}
