/*
 * Inflates one of two generated layout bindings into a parent view, chosen by Style, and exposes
 * its logo, text and separator views through shared properties so callers need not know which
 * layout is in use. The style given to the constructor fixes both the binding and the branch every
 * getter takes, which keeps the casts below matching.
 */
package com.evsanor.dravino.android.core.cobranding.presentation

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.viewbinding.ViewBinding
import com.evsanor.dravino.android.databinding.ViewCoBrandingBannerBinding
import com.evsanor.dravino.android.databinding.ViewCoBrandingBannerTabletBinding

class CoBrandingBannerViewProvider(
    context: Context,
    parent: ViewGroup,
    private val style: CoBrandingBannerView.Style
) {

    /**
     * Typed as the base ViewBinding because its concrete class depends on style; the getters cast
     * it back.
     */
    private val binding: ViewBinding

    init {
        binding = when (style) {
            CoBrandingBannerView.Style.DEFAULT ->
                ViewCoBrandingBannerBinding.inflate(LayoutInflater.from(context), parent)

            CoBrandingBannerView.Style.TABLET_CATALOG ->
                ViewCoBrandingBannerTabletBinding.inflate(LayoutInflater.from(context), parent)
        }
    }

    val logo: AppCompatImageView
        get() = when (style) {
            CoBrandingBannerView.Style.DEFAULT ->
                (binding as ViewCoBrandingBannerBinding).logoImageView

            CoBrandingBannerView.Style.TABLET_CATALOG ->
                (binding as ViewCoBrandingBannerTabletBinding).logoImageView
        }

    /**
     * Always null for DEFAULT; only the tablet binding supplies one.
     */
    val separator: View?
        get() = when (style) {
            CoBrandingBannerView.Style.DEFAULT ->
                null

            CoBrandingBannerView.Style.TABLET_CATALOG ->
                (binding as ViewCoBrandingBannerTabletBinding).separator
        }

    val text: TextView
        get() = when (style) {
            CoBrandingBannerView.Style.DEFAULT ->
                (binding as ViewCoBrandingBannerBinding).mainText

            CoBrandingBannerView.Style.TABLET_CATALOG ->
                (binding as ViewCoBrandingBannerTabletBinding).mainText
        }
}
