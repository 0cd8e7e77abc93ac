/*
 * Shows the order screen's first-run tooltips over the favorites control and the subscription
 * check icon. prepareTips loads the tip keys from the user settings into the shared list, and
 * configureTips reads that same list. Each tip view therefore stays visible only if its key was
 * loaded. The favorites tip is pinned below the action bar, and the autodelivery tip is positioned
 * against the icon's on-screen bounds.
 */
package com.evsanor.dravino.android.ui

import android.app.Activity
import android.graphics.Rect
import android.view.Gravity
import android.view.View
import android.widget.LinearLayout
import android.widget.RelativeLayout
import com.evsanor.dravino.android.core.configuration.GlobalConfiguration
import com.evsanor.dravino.android.publications.R
import com.evsanor.dravino.android.tooltips.ToolTipView
import com.evsanor.dravino.android.tooltips.ToolTipsDialog
import com.evsanor.dravino.android.view.ViewUtils

class NewOrderTips(activity: Activity?, private val fragment: NewOrderFragment, root: View) :
    ToolTipsDialog(activity, root) {

    override fun prepareTips(tips: MutableList<String>) {
        fragment.userSettings.loadTips(tips, arrayOf("order_favorites_invisibility", "order_autodelivery_invisibility"))
    }

    override fun configureTips(root: View, tips: MutableList<String>) {
        // Places the favorites tip just below the action bar: the default bar height minus 5 times
        // DPI, truncated to whole pixels; e.g. a 112 px height with DPI 2 gives 112 - 10 = 102 px.
        val yOffset = ((fragment.resources.getDimensionPixelOffset(R.dimen.abc_action_bar_default_height_material)
            - 5 * GlobalConfiguration.DPI)
            .toInt())
        val tipFavorites = root.findViewById<ToolTipView>(R.id.tipsFavorites)
        with(tipFavorites) {
            textView.setText(R.string.tips_order_favorites_appear_first)
            // The favorites tip needs both its key to be loaded and favorites to be visible in the
            // view model.
            val isPresent =
                tips.contains("order_favorites_invisibility") && fragment.viewModel.isFavoritesVisible
            visibility = if (isPresent) View.VISIBLE else View.GONE
            setArrowVisibility(false, true, false, false)
            (toolTipArrowUp.layoutParams as LinearLayout.LayoutParams).gravity = Gravity.RIGHT
            (layoutParams as RelativeLayout.LayoutParams).apply {
                topMargin = yOffset
            }
        }

        val tipAutodelivery = root.findViewById<ToolTipView>(R.id.tipsAutodelivery)
        with(tipAutodelivery) {
            textView.setText(R.string.tips_order_autodelivery_download_when_available)
            visibility =
                if (tips.contains("order_autodelivery_invisibility")) View.VISIBLE else View.GONE

            // Both rects stay empty if orderSubscriptionCheck is null, so the tip is then located
            // against zero-size bounds.
            val iconRect = Rect()
            val parentRect = Rect()
            fragment.orderSubscriptionCheck?.run {
                ViewUtils.getViewAbsLocation(
                    this,
                    iconRect,
                    parentRect
                )
            }
            if (!GlobalConfiguration.isTablet()) {
                // On phones the tip text is narrowed to 90% of the icon width, so a 200 px icon
                // gives 180 px, and it wraps to at most three lines.
                textView.width = (iconRect.width() * 0.9f).toInt()
                textView.maxLines = 3
            }
            // Two candidate placements are offered: right of the icon and below its end.
            locate(mutableListOf<Rect>(), iconRect, parentRect, arrayOf(ToolTipView.LocationEnum.Right, ToolTipView.LocationEnum.BottomEnd))
        }
    }
}
