/*
 * Builds and manages a promo banner card that invites the user into onboarding. buildBanner picks
 * the text variant from an experiment setting, has buildPhoneBanner inflate and style the card,
 * then logs a Presented event. Tapping the card opens onboarding through the navigation controller
 * and logs a Proceed event with the same tracking context. Eligibility is computed synchronously
 * from the user settings held by ServiceLocator, so loadIfNeeded calls back at once with an
 * already Loaded result.
 */
package com.evsanor.dravino.android.banners

import android.content.Context
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.ListView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.evsanor.dravino.android.R
import com.evsanor.dravino.android.core.Resource
import com.evsanor.dravino.android.core.analytics.AnalyticsService
import com.evsanor.dravino.android.core.analytics.AnalyticsTracker
import com.evsanor.dravino.android.core.configuration.GlobalConfiguration
import com.evsanor.dravino.android.core.configuration.UserSettings
import com.evsanor.dravino.android.di.ServiceLocator
import com.evsanor.dravino.android.extenstions.getLayoutInflater
import com.evsanor.dravino.android.navigation.NavigationController
import com.evsanor.dravino.android.util.isDarkMode

class OpenOnboardingBannerPresenter(val settings: UserSettings,
                                     private val analyticsTracker: AnalyticsService,
                                     val navigationController: NavigationController)
    : BannerPresenterInterface {

    /**
     * Inflates with attachToRoot false, so the caller must add the returned view to the parent
     * itself; only the text choice and the sizing depend on the arguments.
     */
    private fun buildPhoneBanner(parent: ViewGroup, trackingPageName: AnalyticsTracker.BannerContext, isHumanisedText: Boolean): View {
        val context = parent.context
        val root = context.getLayoutInflater().inflate(R.layout.promo_banner_card, parent, false)

        val isDarkMode = context.isDarkMode
        // The text area background follows the current night mode, checked once when the view is
        // built, not again later.
        val bgColorId = if (isDarkMode) R.color.colorOverlays else R.color.colorSecondaryVariant
        val descriptionContainer = root.findViewById<View>(R.id.llTextContainer)
        val titleTV = root.findViewById<TextView>(R.id.titleTextView)
        val descriptionTV = root.findViewById<TextView>(R.id.descriptionTextView)
        val backGround = root.findViewById<ImageView>(R.id.backgroundImage)
        val cardRoot = root.findViewById<ConstraintLayout>(R.id.cardRootConstraintLayout)

        descriptionContainer.setBackgroundColor(context.getColor(bgColorId))

        // Title and description are switched together, so the card never mixes the two variants.
        val titleTextId = if (isHumanisedText) R.string.onboarding_open_banner_title_humanised else R.string.onboarding_open_banner_title
        val descriptionTextId = if (isHumanisedText) R.string.onboarding_open_banner_text_humanised else R.string.onboarding_open_banner_text
        titleTV.setText(titleTextId)
        descriptionTV.setText(descriptionTextId)
        backGround.setImageResource(R.drawable.improve_illustration)

        // Inside a ListView the card fills the row width and wraps its height; anywhere else it
        // gets a fixed width from getWidth and a fixed height from the banner height dimension.
        cardRoot.layoutParams = if (parent is ListView) {
            FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT)
        } else {
            FrameLayout.LayoutParams(getWidth(context), context.resources.getDimensionPixelOffset(R.dimen.publication_promo_banner_height))
        }

        // The listener captures trackingPageName, so the Proceed event is reported against the
        // same context as the Presented event.
        root.setOnClickListener { onPhoneBannerClick(this, context, trackingPageName) }

        return root
    }

    companion object {
        /**
         * Navigation runs before the analytics call, so onboarding opens even if nothing is
         * tracked.
         */
        private fun onPhoneBannerClick(presenter: OpenOnboardingBannerPresenter, context: Context, trackingPageName: AnalyticsTracker.BannerContext) {
            presenter.openOnboardingButtonClicked(context)
            presenter.analyticsTracker.PR_Banner(AnalyticsTracker.BannerType.Personalization, AnalyticsTracker.BannerAction.Proceed, trackingPageName)
        }
    }

    /**
     * Width is two cells plus one spacing, capped on phones by the shorter screen side. Example:
     * cell 300, spacing 10, screen 1080x1920 gives min(600, 1080-40)+10 = 610; on a 400 px short
     * side, min(600, 360)+10 = 370. On tablets the result is always 610 in this example, whatever
     * the screen size.
     */
    private fun getWidth(context: Context): Int {
        val realScreenSize = GlobalConfiguration.getRealScreenSize(context)
        val min = Math.min(realScreenSize.x, realScreenSize.y)
        val cellWidth = context.resources.getDimensionPixelOffset(R.dimen.publication_banner_cell_width)
        val spacing = context.resources.getDimensionPixelOffset(R.dimen.publication_banner_cell_spacing)
        val maxWidth = cellWidth * 2

        return if (GlobalConfiguration.isTablet()) {
            maxWidth + spacing
        } else {
            Math.min(maxWidth, min - spacing * 4) + spacing
        }
    }

    private fun openOnboardingButtonClicked(context: Context) {
        val routerFragment = NavigationController.getDialogRouter(context)
        // Passes an empty Bundle and -1, with no banner-specific arguments.
        navigationController.openOnboarding(
            routerFragment,
            Bundle(),
            -1
        )
    }

    override fun buildBanner(parent: ViewGroup, listener: BannerPresenterInterface.Listener,
                             trackingPageName: AnalyticsTracker.BannerContext): View {
        // Only variant value 1 selects the humanised texts; every other value falls back to the
        // standard texts.
        val isHumanisedText = ServiceLocator.getInstance().appConfiguration.experimentSettings.onboardingBannerTextsVariant == 1

        val view = buildPhoneBanner(parent, trackingPageName, isHumanisedText)
        // Presented is logged on every build, so rebuilding the same banner logs it again.
        analyticsTracker.PR_Banner(AnalyticsTracker.BannerType.Personalization, AnalyticsTracker.BannerAction.Presented, trackingPageName)
        return view
    }

    override fun getEligibilityResponse(): Resource<BannerEligibilityResponse> =
        Resource.Loaded(BoolEligibilityResponse(needShowBanner()))

    /**
     * Eligibility needs no loading; a null callback means nothing happens.
     */
    override fun loadIfNeeded(onLoadedOrErrorCallback: ((state: Resource<out BannerEligibilityResponse>) -> Unit)?) {
        onLoadedOrErrorCallback?.invoke(getEligibilityResponse())
    }

    /**
     * True only while onboardingState is set and onboarding has not been passed.
     */
    override fun needShowBanner() = ServiceLocator.getInstance().userSettings.onboardingState && !ServiceLocator.getInstance().userSettings.isOnboardingPassed
}
