/*
 * Shows a full-screen onboarding banner in intro or upgrade mode, chosen by a fragment argument,
 * and builds it in code with LinearViewBuilder. The choose button either hands off to a listener
 * or opens the onboarding screen with this fragment as its target. A RESULT_OK coming back through
 * onCompleted hides the banner and finishes it. Back and "maybe later" finish with
 * RESULT_CANCELED, which also tells the base activity that its splash popups are done.
 */
package com.evsanor.dravino.android.onboarding

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout

import com.evsanor.dravino.android.core.configuration.GlobalConfiguration
import com.evsanor.dravino.android.di.ServiceLocator
import com.evsanor.dravino.android.fragment.BaseFragment
import com.evsanor.dravino.android.fragment.TargetController
import com.evsanor.dravino.android.onboarding.model.OnboardingStatusController
import com.evsanor.dravino.android.publications.R
import com.evsanor.dravino.android.view.LinearViewBuilder

class OnboardingIntroFragment : BaseFragment(), TargetController {

    /**
     * When set, this takes over the choose button and the built-in navigation is skipped.
     */
    var listener: Listener? = null

    interface Listener {
        fun onChoosePressed()
    }

    companion object {
        fun newInstance(bundle: Bundle?): OnboardingIntroFragment {
            return OnboardingIntroFragment().apply {
                arguments = bundle
            }
        }
    }

    /**
     * Back is always consumed and treated as a cancel.
     */
    override fun handleBack(): Boolean {
        handleFinish(Activity.RESULT_CANCELED)
        return true
    }

    /**
     * Only RESULT_OK finishes this fragment; any other code returns false and leaves it in place.
     */
    override fun onCompleted(fragment: BaseFragment, resultCode: Int, data: Intent?): Boolean {
        return if (resultCode == Activity.RESULT_OK) {
            // Alpha 0 makes the banner invisible before it finishes.
            view?.alpha = 0f
            handleFinish(resultCode)
        } else {
            false
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedViewState: Bundle?
    ): View {
        val context = requireContext()
        val view = createView(context)
        view.layoutParams = FrameLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT
        )
        return view
    }

    private fun createView(context: Context): View {
        val builder = LinearViewBuilder(context)

        // A missing argument defaults to intro mode, and any value other than MODE_UPGRADE is
        // treated as intro for both the title and tracking.
        val mode: String = args.getString("MODE_KEY", "MODE_INTRO")

        // Upgrade mode passes the resource id, intro mode the resolved text
        val title: Any = when (mode) {
            "MODE_UPGRADE" -> R.string.onboarding_open_banner_title
            else -> context.resources.getString(R.string.onboarding_intro_title)
        }

        // The intro text is a format string whose placeholder is filled with the app name.
        val detailText = context.resources.getString(R.string.onboarding_intro_text).format(
            context.resources.getString(R.string.app_name)
        )

        val onPrimaryColor = context.getColor(R.color.colorOnSecondary)

        val mainLayout = builder
            .addImage(
                R.drawable.onboarding_intro_image,
                0,
                GlobalConfiguration.getDimensionSize(20),
                tintColor = onPrimaryColor
            )
            .addTitle(
                title,
                0,
                GlobalConfiguration.getDimensionSize(12),
                textColor = onPrimaryColor
            )
            .addText(
                detailText,
                0,
                GlobalConfiguration.getDimensionSize(18),
                textColor = onPrimaryColor
            )
            .addButton(
                R.string.onboarding_intro_choose,
                0,
                GlobalConfiguration.getDimensionSize(2),
                { onChooseInterestsClicked() },
                id = R.id.btn_onboarding_intro_choose
            )
            .addTextButton(
                R.string.maybe_later,
                0,
                0,
                { onMaybeLaterClicked() },
                id = R.id.btn_maybe_later
            )
            .build()

        mainLayout.apply {
            gravity = Gravity.CENTER_VERTICAL
            background = context.getDrawable(R.drawable.banner_bg)
        }
        // This runs on every view creation, so a recreated view in intro mode records the welcome
        // screen again.
        trackScreen(mode)

        return mainLayout
    }

    /**
     * Returns the result of finishWithTargetController; only a cancel also reports
     * splashPopupsFinished(true).
     */
    private fun handleFinish(resultCode: Int): Boolean {
        val result = finishWithTargetController(resultCode)

        if (resultCode == Activity.RESULT_CANCELED) {
            activityAsBase?.splashPopupsFinished(true)
        }
        return result
    }

    private fun onChooseInterestsClicked() {
        // The early return means a set listener fully replaces opening the onboarding screen.
        listener?.let {
            it.onChoosePressed()
            return
        }

        // Opens onboarding in the dialog router with an empty bundle and sets this fragment as the
        // target base fragment of the opened screen.
        ServiceLocator.getInstance().navigationController
            .openOnboarding(dialogRouter, Bundle(), -1)
            .setTargetBaseFragment(this)
    }

    private fun onMaybeLaterClicked() {
        // Only a smart edition marks onboarding as done; otherwise "maybe later" just cancels, and
        // onboarding is not marked complete.
        if (ServiceLocator.getInstance().appConfiguration.appMode.isSmartEdition) {
            OnboardingStatusController.instance.markOnboardingCompleted()
        }
        handleFinish(Activity.RESULT_CANCELED)
    }

    private fun trackScreen(mode: String) {
        if (mode != "MODE_UPGRADE") {
            activity?.let { activity ->
                ServiceLocator.getInstance().analyticsTracker.screen_welcome(activity)
            }
        }
    }
}
