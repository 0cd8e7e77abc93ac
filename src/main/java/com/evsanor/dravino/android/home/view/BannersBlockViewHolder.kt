/*
 * Binds a banners block in the native flow: the holder works out which banners to show, hands them
 * to its BannersView, and then styles the card. The first addBanners asks the location banner
 * presenter whether a banner is wanted. If so, it reads the trial and onboarding eligibility from
 * ServiceLocator. While either eligibility is not loaded, it treats it as false and registers a
 * callback that re-runs bind. The second addBanners combines those answers with the fine-location
 * permission state to build the HubItem list. getActivity unwraps the view's context to reach the
 * Activity needed for the rationale check.
 */
package com.evsanor.dravino.android.home.view

import android.Manifest
import android.app.Activity
import com.evsanor.dravino.android.banners.eligibilityResponse
import android.app.Application
import android.content.ContextWrapper
import android.graphics.Color
import android.view.View
import android.view.ViewGroup
import com.evsanor.dravino.android.R
import com.evsanor.dravino.android.banners.BannerEligibilityResponse
import com.evsanor.dravino.android.banners.BoolEligibilityResponse
import com.evsanor.dravino.android.core.Resource
import com.evsanor.dravino.android.core.Service
import com.evsanor.dravino.android.core.configuration.GlobalConfiguration
import com.evsanor.dravino.android.di.ServiceLocator
import com.evsanor.dravino.android.permissions.PermissionHelper
import com.evsanor.dravino.android.publications.model.HubItem
import com.evsanor.dravino.android.publications.view.BannersView
import com.evsanor.dravino.android.reading.nativeflow.FlowMode
import com.evsanor.dravino.android.reading.nativeflow.blocks.BannersBlock
import com.evsanor.dravino.android.reading.nativeflow.flows.FlowListener
import com.evsanor.dravino.android.reading.nativeflow.vh.FlowItemViewHolder
import com.evsanor.dravino.android.reading.nativeflow.views.ArticlePreviewLayoutManager
import app.download.pdf.PdfDocumentController as PdfController
class BannersBlockViewHolder(
    val view: View
) : FlowItemViewHolder<BannersBlock>(view) {
    override fun bind(
        service: Service,
        model: BannersBlock,
        listener: FlowListener,
        pdfController: PdfController?,
        articlePreviewLayoutManager: ArticlePreviewLayoutManager,
        mode: FlowMode
    ) {
        (view as BannersView).apply {
            val app = context.applicationContext as Application
            // The callback calls this holder's bind, not BannersView.bind, so the whole banner
            // list is rebuilt with whatever eligibility has loaded by then.
            bind(addBanners(app) {
                this@BannersBlockViewHolder.bind(service, model, listener, pdfController, articlePreviewLayoutManager, mode)
            })

            // Horizontal padding comes from size 14 and vertical padding from size 16, both as
            // converted by GlobalConfiguration.
            val padding = GlobalConfiguration.getDimensionSize(14)
            val verticalPadding = GlobalConfiguration.getDimensionSize(16)
            setPadding(padding, verticalPadding, padding, verticalPadding)

            // Reads the theme's feedCardBackground colour and falls back to white when it cannot
            // be resolved; the styled-attributes array is recycled right after reading.
            var typedValue = context.obtainStyledAttributes(intArrayOf(R.attr.feedCardBackground))
            val backgroundColor = typedValue.getColor(0, Color.WHITE)
            typedValue.recycle()

            setBackgroundColor(backgroundColor)
            elevation = GlobalConfiguration.getScaledSize(2).toFloat()
        }
    }

    private fun addBanners(app: Application, notifyAdapter: () -> Unit): List<HubItem> {
        val locationPb = ServiceLocator.getInstance().bannerPresenterInterface
        // When there is no presenter or it does not want a banner, both eligibilities reach the
        // builder as null rather than as false.
        if (locationPb != null && locationPb.needShowBanner()) {
            val trial = ServiceLocator.getInstance().trialBannerPresenter
            val oobe = ServiceLocator.getInstance().openOnboardingBannerPresenter

            val trialResource = trial?.eligibilityResponse
            // Defaults to false, so the trial banner stays out until its eligibility is Loaded.
            var trialEligb: BannerEligibilityResponse = BoolEligibilityResponse(false)
            if (trialResource is Resource.Loaded) {
                trialEligb = trialResource.data as BannerEligibilityResponse
            } else {
                // Rebuild the banners once the eligibility is known
                trial?.runWhenEligible { notifyAdapter() }
            }

            val oobeResource = oobe?.eligibilityResponse
            var oobeEligb: BannerEligibilityResponse = BoolEligibilityResponse(false)
            if (oobeResource is Resource.Loaded) {
                oobeEligb = oobeResource.data as BannerEligibilityResponse
            } else {
                // This is the same fallback as for the trial banner; if both are pending, two
                // callbacks are registered and each one can trigger a rebind.
                oobe?.runWhenEligible { notifyAdapter() }
            }
            return addBanners(app, trialEligb, oobeEligb)
        }
        return addBanners(app, null, null)
    }

    private fun addBanners(
        app: Application,
        trialEligb: BannerEligibilityResponse?,
        oobeEligb: BannerEligibilityResponse?
    ): List<HubItem> {
        val isLocationPermissionsGranted =
            PermissionHelper.hasPermission(app, Manifest.permission.ACCESS_FINE_LOCATION)
        // Rationale is treated as false when no Activity can be found behind the view's context.
        val isLocationPermissionsNeedToShowRationale =
            getActivity()?.let {
                PermissionHelper.shouldShowRequestPermissionRationale(
                    it, Manifest.permission.ACCESS_FINE_LOCATION
                )
            } ?: false
        // Arguments are permission granted, rationale needed, a null slot, then trial and
        // onboarding eligibility.
        val banners: List<HubItem> = HubItem.buildBannerList(
            isLocationPermissionsGranted,
            isLocationPermissionsNeedToShowRationale,
            null,
            trialEligb,
            oobeEligb
        )
        return banners
    }

    private fun getActivity(): Activity? {
        var context = view.context
        // Walks the ContextWrapper chain because the view's context may be a wrapper around the
        // Activity; returns null once a context is reached that is not a wrapper.
        while (context is ContextWrapper) {
            if (context is Activity) {
                return context
            }
            context = context.baseContext
        }
        return null
    }

    override fun clean() {
    }

    companion object {
        /**
         * Builds the BannersView in code with no attributes; bind casts the view back to
         * BannersView, so this holder must only be given one.
         */
        fun create(parent: ViewGroup): BannersBlockViewHolder {
            val context = parent.context
            val view = BannersView(context, null)
            return BannersBlockViewHolder(view)
        }
    }
}
