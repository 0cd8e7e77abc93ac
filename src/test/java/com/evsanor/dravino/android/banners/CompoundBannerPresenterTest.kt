package com.evsanor.dravino.android.banners

import android.view.View
import android.view.ViewGroup
import com.evsanor.dravino.android.core.Resource
import com.evsanor.dravino.android.core.analytics.AnalyticsTracker
import org.junit.Assert.assertEquals
import org.junit.Test

class CompoundBannerPresenterTest {

    /** A presenter that wants to show, with its eligibility loaded. */
    private class Showing(private val eligibility: BannerEligibilityResponse) : BannerPresenterInterface {
        override fun needShowBanner() = true
        override fun getEligibilityResponse(): Resource<out BannerEligibilityResponse> = Resource.Loaded(eligibility)
        override fun loadIfNeeded(onLoadedOrErrorCallback: ((Resource<out BannerEligibilityResponse>) -> Unit)?) {
            onLoadedOrErrorCallback?.invoke(getEligibilityResponse())
        }
        override fun buildBanner(
            parent: ViewGroup,
            listener: BannerPresenterInterface.Listener,
            trackingPageName: AnalyticsTracker.BannerContext
        ): View? = null
    }

    /** runWhenEligible before any presenter is picked: the block gets the eligibility of the one that wants to show. */
    @Test
    fun runWhenEligibleGivesThePickedPresentersEligibility() {
        val eligible = BoolEligibilityResponse(true)
        val received = mutableListOf<BannerEligibilityResponse>()
        CompoundBannerPresenter(listOf(Showing(eligible))).runWhenEligible { received += it }
        assertEquals(listOf(eligible), received)
    }
}
