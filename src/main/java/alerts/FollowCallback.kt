package alerts

import android.content.Context

/**
 * The alerts onboarding's buttons (ContentLambda kind 2, showOnboarding): kind 0 is the confirm
 * button (AlertsViewModel.confirmOnBoarding), any other kind the register link (the account SDK's
 * login screen, where new users register).
 */
class FollowCallback(
    val viewModel: AlertsViewModel,
    val context: Context,
    val kind: Int
) : () -> Unit {
    override fun invoke() {
        when (kind) {
            0 -> viewModel.confirmOnBoarding(context)
            else -> viewModel.openLogin(context)
        }
    }
}
