/*
 * A nested scroll view that reports each scroll change to an optional listener as the vertical
 * delta and the new vertical position. For example, moving from 120 to 150 reports dy 30 and
 * newScrollY 150. A purely horizontal change reports dy 0.
 */
package com.evsanor.dravino.android.view

import android.content.Context
import android.util.AttributeSet
import androidx.core.widget.NestedScrollView

class ParallaxScrollView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : NestedScrollView(context, attrs, defStyleAttr) {
    private var parallaxListener: ParallaxListener? = null

    override fun onScrollChanged(l: Int, t: Int, oldl: Int, oldt: Int) {
        super.onScrollChanged(l, t, oldl, oldt)
        // Nothing is reported while no listener is set, and passing null to setListener stops
        // reporting.
        if (parallaxListener != null) {
            parallaxListener!!.onScrollChanged(t - oldt, t)
        }
    }

    fun setListener(listener: ParallaxListener?) {
        parallaxListener = listener
    }

    interface ParallaxListener {
        fun onScrollChanged(dy: Int, newScrollY: Int)
    }
}
