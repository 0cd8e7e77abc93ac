/*
 * Tracks, per screen name, whether an onboarding-finished banner is still due, using flags in the
 * user settings from the service locator. showBanner clears that screen's flag first and then asks
 * the navigation controller to open the matching dialog.
 */
package com.evsanor.dravino.android.banners

import android.content.Context
import com.evsanor.dravino.android.core.RouterFragment
import com.evsanor.dravino.android.di.ServiceLocator

class OnboardingFinishedBannerPresenter(val context: Context) {

    companion object {

        @JvmStatic
        fun needShowBanner(screenName: String): Boolean {
            return ServiceLocator.getInstance().userSettings.needShowOnboardingFinishedBanner(screenName)
        }

        fun takeBanner(screenName: String) {
            ServiceLocator.getInstance().userSettings.setNeedShowOnboardingFinishedBanner(false, screenName)
        }
    }

    fun showBanner(routerFragment: RouterFragment?, screenName: String) {

        takeBanner(screenName = screenName)
        ServiceLocator.getInstance()
                .navigationController
                .openOnboardingFinishedDialogController(
                        routerFragment, screenName
                )
    }
}
