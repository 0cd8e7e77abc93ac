/*
 * Focusable popup that hosts a DownloadedFilterPanelView in popup mode. It has a fixed configured
 * width, wraps its content height, and has a themed background and elevation. bind hands the view
 * model to the panel. showAsDropDown is overridden to place the popup at absolute screen
 * coordinates just below the anchor.
 */
package com.evsanor.dravino.android.fragment

import android.content.Context
import android.view.Gravity
import android.view.View
import android.view.WindowManager
import android.widget.PopupWindow
import com.evsanor.dravino.android.core.configuration.GlobalConfiguration
import com.evsanor.dravino.android.di.ServiceLocator
import com.evsanor.dravino.android.mylibrary.DownloadedFilterPanelView
import com.evsanor.dravino.android.mylibrary.vm.DownloadedViewViewModel
import com.evsanor.dravino.android.publications.R
import com.evsanor.dravino.android.utils.ui.resolveAttributeResourceId

class DownloadedFilterPopup(context: Context): PopupWindow(context) {

    private val downloadedFilterPanelView: DownloadedFilterPanelView

    init {
        downloadedFilterPanelView = DownloadedFilterPanelView(context, null)
        downloadedFilterPanelView.setIsPopup(true)
        contentView = downloadedFilterPanelView
        width = GlobalConfiguration.getDimensionSize(300)
        height = WindowManager.LayoutParams.WRAP_CONTENT
        isFocusable = true
        // The background comes from the popUpDialogBg theme attribute, with drawable_pop_up_bg
        // passed as the default.
        setBackgroundDrawable(context.getDrawable(
            context.resolveAttributeResourceId(
                R.attr.popUpDialogBg, R.drawable.drawable_pop_up_bg
            )
        ))
        elevation = GlobalConfiguration.getDimensionSize(10).toFloat()
    }

    fun bind(model: DownloadedViewViewModel) {
        downloadedFilterPanelView.bind(model)
    }

    override fun showAsDropDown(anchor: View) {
        val location = IntArray(2)
        // Outside e-ink mode, the popup shifts left by its width minus the anchor's width, so the
        // right edges align. Example: popup width 450 and an anchor 90 wide at x 700, y 100, 48
        // high give x 340 and y 148, so the popup also ends at 790. In e-ink mode the left edges
        // align.
        val xOffset = if (ServiceLocator.getInstance().userSettings.isEinkMode()) 0 else GlobalConfiguration.getDimensionSize(300) - anchor.measuredWidth
        anchor.getLocationOnScreen(location)
        // Measured sizes are 0 if the anchor has not been measured yet.
        showAtLocation(anchor, Gravity.TOP or Gravity.START, location[0] - xOffset, location[1] + anchor.measuredHeight)
    }
}
