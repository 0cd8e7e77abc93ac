/*
 * Gives ad content a full-width, content-high container with equal top and bottom padding. Both
 * are set in the init block, so every constructor overload gets them.
 */
package com.evsanor.dravino.android.view

import android.content.Context
import android.util.AttributeSet
import android.view.ViewGroup
import android.widget.FrameLayout

import com.evsanor.dravino.android.core.configuration.GlobalConfiguration

class AdWrapper : FrameLayout {

    @JvmOverloads
    constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : super(
        context,
        attrs,
        defStyleAttr
    )

    init {
        // Only vertical padding is set, and both sides use the same
        // GlobalConfiguration.getDimensionSize(15) result, so the left and right padding stay at
        // zero.
        setPadding(
            0,
            GlobalConfiguration.getDimensionSize(15),
            0,
            GlobalConfiguration.getDimensionSize(15)
        )

        // A parent's addView without explicit params uses these; XML inflation or explicit params
        // replace them.
        layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
    }
}
