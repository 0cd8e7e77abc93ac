/*
 * Combines several banner presenters and forwards calls to whichever one won the last
 * needShowBanner check. needShowBanner walks the list in order and records the first presenter
 * that wants a banner. List order is therefore priority, and that call must come before the
 * others. While no presenter is recorded, eligibility reads as loaded false, loads report that
 * same result at once, and buildBanner returns null. updateActivePresenter clears the record.
 */
package com.evsanor.dravino.android.banners

import android.view.View
import android.view.ViewGroup
import com.evsanor.dravino.android.core.Resource
import com.evsanor.dravino.android.core.analytics.AnalyticsTracker

class CompoundBannerPresenter (
        private val presenters: List<BannerPresenterInterface>
): BannerPresenterInterface {

    private var activePresenter: BannerPresenterInterface? = null

    /**
     * Returns the first presenter in list order that is an instance of cl, or null; the cast is
     * unchecked but guarded by isInstance.
     */
    fun <T> findPresenter(cl: Class<T>): T? {
        for (bpi in presenters) {
            if (cl.isInstance(bpi)) {
                return bpi as T
            }
        }
        return null
    }

    override fun needShowBanner(): Boolean {
        for (bpi in presenters) {
            if (bpi.needShowBanner()) {
                activePresenter = bpi
                return true
            }
        }
        return false
    }

    override fun getEligibilityResponse(): Resource<out BannerEligibilityResponse> {
        return (activePresenter?.getEligibilityResponse())
                ?: Resource.Loaded(BoolEligibilityResponse(false))
    }

    override fun loadIfNeeded(onLoadedOrErrorCallback: ((Resource<out BannerEligibilityResponse>) -> Unit)?) {
        // A recorded presenter's loadIfNeeded returns Unit, which is non-null, so the elvis branch
        // runs only when nothing is recorded. The callback, if given, then receives a loaded false
        // response synchronously.
        activePresenter?.loadIfNeeded(onLoadedOrErrorCallback)
                ?: onLoadedOrErrorCallback
                        ?.invoke(Resource.Loaded(BoolEligibilityResponse(false)))
    }

    override fun buildBanner(
            parent: ViewGroup,
            listener: BannerPresenterInterface.Listener,
            trackingPageName: AnalyticsTracker.BannerContext
    ): View? {
        return activePresenter?.buildBanner(parent, listener, trackingPageName)
    }

    fun updateActivePresenter() {
        activePresenter = null
    }
}
