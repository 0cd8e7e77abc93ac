/*
 * Defines a presenter that decides whether a banner should appear, exposes a cached eligibility
 * result, loads that result on request and builds the banner view. runWhenEligible chains these
 * steps. It checks needShowBanner first, then uses the cached result when it is already loaded,
 * and otherwise starts a load and waits for its callback. The built banner reports cancellation
 * through Listener.
 */
package com.evsanor.dravino.android.banners

import android.view.View
import android.view.ViewGroup
import com.evsanor.dravino.android.core.Resource
import com.evsanor.dravino.android.core.analytics.AnalyticsTracker

interface BannerPresenterInterface {

    fun needShowBanner(): Boolean
    fun getEligibilityResponse(): Resource<out BannerEligibilityResponse>?
    fun loadIfNeeded(onLoadedOrErrorCallback: ((Resource<out BannerEligibilityResponse>) -> Unit)?)

    fun buildBanner(
            parent: ViewGroup,
            listener: Listener,
            trackingPageName: AnalyticsTracker.BannerContext
    ): View?

    fun runWhenEligible(block: (data: BannerEligibilityResponse) -> Unit) {
        if (needShowBanner()) {
            val data: Resource<out BannerEligibilityResponse>? = getEligibilityResponse()
            // Only a Loaded resource runs the block at once; null and every other state fall
            // through to a load.
            when(data) {
                is Resource.Loaded -> block.invoke(data.data)
                else -> {
                    // Here the block runs later, from the callback, and only when the returned
                    // resource yields non-null data; otherwise it is dropped without notice.
                    loadIfNeeded {
                        it.data()?.let {
                            block.invoke(it)
                        }
                    }
                }
            }
        }
    }

    interface Listener {
        fun canceled()
    }
}

/** The eligibility as a property, for the Kotlin callers that read it so. */
val BannerPresenterInterface.eligibilityResponse: Resource<out BannerEligibilityResponse>?
    get() = getEligibilityResponse()
