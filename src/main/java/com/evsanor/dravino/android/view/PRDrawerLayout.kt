/*
 * A DrawerLayout that always measures in EXACTLY mode at the size offered, whatever mode the
 * parent used. For example, an AT_MOST width of 1080 becomes EXACTLY 1080. An UNSPECIFIED spec
 * keeps whatever size value it carried.
 */
package com.evsanor.dravino.android.view

import android.content.Context
import android.util.AttributeSet
import androidx.drawerlayout.widget.DrawerLayout

class PRDrawerLayout : DrawerLayout {
    constructor(context: Context) : super(context, null)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs, 0)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(
            MeasureSpec.makeMeasureSpec(MeasureSpec.getSize(widthMeasureSpec), MeasureSpec.EXACTLY),
            MeasureSpec.makeMeasureSpec(MeasureSpec.getSize(heightMeasureSpec), MeasureSpec.EXACTLY),
        )
    }
}
