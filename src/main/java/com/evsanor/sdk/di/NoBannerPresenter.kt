/*
 * Banner presenter that never shows a banner: eligibility stays uninitialized, needShowBanner is
 * false and buildBanner yields an empty view.
 */
package com.evsanor.sdk.di

import android.view.View
import android.view.ViewGroup

import com.evsanor.dravino.android.banners.BannerEligibilityResponse
import com.evsanor.dravino.android.banners.BannerPresenterInterface
import com.evsanor.dravino.android.core.Resource
import com.evsanor.dravino.android.core.analytics.AnalyticsTracker

import kotlin.Unit

class NoBannerPresenter : BannerPresenterInterface {
    override fun loadIfNeeded(onLoadedOrErrorCallback: ((Resource<out BannerEligibilityResponse>) -> Unit)?) {
        // Calls back at once with the uninitialized result; a null callback is ignored.
        onLoadedOrErrorCallback?.invoke(getEligibilityResponse())
    }

    override fun getEligibilityResponse(): Resource<BannerEligibilityResponse> {
        return Resource.Uninitialized()
    }

    override fun needShowBanner(): Boolean {
        return false
    }

    override fun buildBanner(
        parent: ViewGroup,
        listener: BannerPresenterInterface.Listener,
        trackingPageName: AnalyticsTracker.BannerContext
    ): View {
        // A new blank View made from the parent's context; it is not added to parent.
        return View(parent.context)
    }

}
