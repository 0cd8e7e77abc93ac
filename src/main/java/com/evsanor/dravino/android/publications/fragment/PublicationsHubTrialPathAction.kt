/*
 * Callback for a trial eligibility response that branches on a path, ignoring case: the details
 * path and any unmatched path do nothing, while the try path installs a new trial controller.
 */
package com.evsanor.dravino.android.publications.fragment

import com.evsanor.dravino.android.banners.TrialBannerController
import com.evsanor.dravino.android.banners.model.TrialEligibilityResponse

internal class PublicationsHubTrialPathAction(
    private val path: String,
    private val fragment: PublicationsHubFragment
) : (TrialEligibilityResponse) -> Unit {
    override fun invoke(eligibility: TrialEligibilityResponse) {
        when {
            "premiumtrial-details".equals(path, true) -> Unit
            "premiumtrial-try".equals(path, true) -> {
                // The earlier controller is destroyed before the field is replaced.
                fragment.destroyTrialController()
                val controller = TrialBannerController(fragment.activity)
                val viewModel = fragment.viewModel
                fragment.trialController = controller
                    .onStarted { viewModel.onCloseBanner() }
                    .tryTrial()
            }
        }
    }
}
