/*
 * Renders a co-branding banner: bind creates a CoBrandingBannerViewProvider on its first call,
 * which inflates the layout for the chosen Style into this view, then paints the background and
 * fills the logo and text through that provider.
 */
package com.evsanor.dravino.android.core.cobranding.presentation

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import androidx.constraintlayout.widget.ConstraintLayout
import com.evsanor.dravino.android.core.cobranding.presentation.model.CoBrandingConfigurationItem
import com.evsanor.dravino.android.extenstions.loadSvg
import com.evsanor.dravino.android.utils.extensions.dpToPixel

class CoBrandingBannerView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0,
) : ConstraintLayout(context, attrs, defStyleAttr) {

    /**
     * Selects which layout the provider inflates; DEFAULT is used when bind is given none.
     */
    enum class Style {
        DEFAULT,
        TABLET_CATALOG
    }

    private var viewProvider: CoBrandingBannerViewProvider? = null

    /**
     * Maps an angle in degrees to a gradient direction; only multiples of 45 from 0 to 315 match,
     * so 60 or -45 fall back to LEFT_RIGHT.
     */
    private fun Int.toGradientOrientation(): GradientDrawable.Orientation = when (this) {
        0 -> GradientDrawable.Orientation.LEFT_RIGHT
        45 -> GradientDrawable.Orientation.BL_TR
        90 -> GradientDrawable.Orientation.BOTTOM_TOP
        135 -> GradientDrawable.Orientation.BR_TL
        180 -> GradientDrawable.Orientation.RIGHT_LEFT
        225 -> GradientDrawable.Orientation.TL_BR
        270 -> GradientDrawable.Orientation.TOP_BOTTOM
        315 -> GradientDrawable.Orientation.TR_BL
        else -> GradientDrawable.Orientation.LEFT_RIGHT
    }

    fun bind(coBrandingConfigurationItem: CoBrandingConfigurationItem, style: Style = Style.DEFAULT) {

        // Only the first call builds the provider, so the style passed on later calls is ignored.
        if (viewProvider == null) {
            viewProvider = CoBrandingBannerViewProvider(context, this, style)
        }

        // Colour strings go through Color.parseColor, which throws on text it cannot parse; with
        // colours but no angle, only the first colour is used, and without rounded corners.
        if (coBrandingConfigurationItem.colorAngle != null && coBrandingConfigurationItem.colors.isNotEmpty()) {
            background = GradientDrawable(
                coBrandingConfigurationItem.colorAngle.toGradientOrientation(),
                coBrandingConfigurationItem.colors
                    .map { Color.parseColor(it) }
                    .toIntArray())
                .apply { cornerRadius = context.dpToPixel(4).toFloat() }

        } else if (coBrandingConfigurationItem.colors.isNotEmpty()) {
            setBackgroundColor(Color.parseColor(coBrandingConfigurationItem.colors.first()))
        }

        if (coBrandingConfigurationItem.logoSvg.isNotEmpty()) {
            viewProvider?.logo?.loadSvg(coBrandingConfigurationItem.logoSvg)
        }
        viewProvider?.text?.text = coBrandingConfigurationItem.bannerText
        coBrandingConfigurationItem.textColor?.let { viewProvider?.text?.setTextColor(Color.parseColor(it)) }
    }
}
