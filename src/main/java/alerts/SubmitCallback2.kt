package alerts

/**
 * The alerts onboarding's page tracking (ContentLambda kind 2, showOnboarding's trackScreen): the
 * page's slug is tracked as a page view. Kind 0 is the only one the code builds.
 */
class SubmitCallback2(
    val viewModel: AlertsViewModel,
    val kind: Int
) : (String) -> Unit {
    override fun invoke(slug: String) {
        viewModel.trackOnBoardingPage(slug)
    }
}
