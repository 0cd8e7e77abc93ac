package app.onboarding3

import android.content.Context

/**
 * The onboarding's answer to the account screens (OnboardingActionCallback): type 0 is the
 * registration's result, type 1 the login's. A result of true (the user is in) completes the
 * onboarding as its last step does; anything else leaves the user on the current page.
 */
class ItemRenderer(
    private val viewModel: OnboardingViewModel,
    private val context: Context,
    private val type: Int
) : (Any?) -> Unit {
    override fun invoke(result: Any?) {
        if (result == true) {
            viewModel.completeOnboarding(context)
        }
    }
}
