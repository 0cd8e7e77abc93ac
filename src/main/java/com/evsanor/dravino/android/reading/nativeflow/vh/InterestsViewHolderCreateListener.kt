package com.evsanor.dravino.android.reading.nativeflow.vh

import android.view.View
import com.evsanor.dravino.android.core.layout.Tag

/**
 * The click of an interest cell that InterestsViewHolder.create builds (ClickDispatcher's action
 * 14): the interest opens as a section.
 */
object InterestsViewHolderCreateListener {

    @JvmStatic
    fun onInterestClicked(holder: InterestsViewHolder, tag: Tag, view: View) {
        InterestsViewHolder.showInterestSection(holder, tag)
    }
}
