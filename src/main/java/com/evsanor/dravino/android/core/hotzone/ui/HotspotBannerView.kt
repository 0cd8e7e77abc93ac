/*
 * Inflates the hotspot banner layout and sends taps on its enable-local-services control to a
 * static handler, which closes popups and opens the hotspot map.
 */
package com.evsanor.dravino.android.core.hotzone.ui

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import com.evsanor.dravino.android.R
import com.evsanor.dravino.android.core.configuration.GlobalConfiguration
import com.evsanor.dravino.android.di.ServiceLocator
import com.evsanor.dravino.android.navigation.NavigationController

class HotspotBannerView @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    init {
        // When a root is given, inflate attaches the layout to this view and returns the root, so
        // view is the banner itself.
        val view = LayoutInflater.from(context).inflate(R.layout.hotspot_banner, this)

        // Sets full width and content height, with equal start and end margins taken from
        // margin_1x and passed through GlobalConfiguration.getDimensionSize.
        view.layoutParams = ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT).apply {
            marginStart = GlobalConfiguration.getDimensionSize(context.resources.getDimensionPixelSize(R.dimen.margin_1x))
            marginEnd = GlobalConfiguration.getDimensionSize(context.resources.getDimensionPixelSize(R.dimen.margin_1x))
        }

        view.findViewById<View>(R.id.enable_local_services).setOnClickListener { onBannerClick(context, it) }
    }

    companion object {
        /** TargetClickRouter's kind 6: the enable-local-services tap, which opens the hotspot map. */
        @JvmStatic
        fun onBannerClick(context: Context, view: View) {
            // Dialog popups are closed first, and this step is skipped when the context has no
            // dialog router; the map then opens on the main router with an empty string argument.
            NavigationController.getDialogRouter(context)?.closePopupFragments()
            val navigationController = ServiceLocator.getInstance().navigationController
            navigationController.openHotspotMap(NavigationController.getMainRouter(context), "")
        }
    }
}
