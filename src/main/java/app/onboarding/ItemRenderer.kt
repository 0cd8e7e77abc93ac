package app.onboarding

/**
 * The login prompt's answer to the account screens (ContextAction): type 1 is the registration's
 * result, any other type the login's. A result of true (the user is in) opens the home page, as
 * "not now" does; anything else leaves the prompt where it is.
 */
class ItemRenderer(
    private val attachedViewModel: OnboardingViewModel,
    private val type: Int
) : (Any?) -> Unit {
    override fun invoke(result: Any?) {
        if (result == true) {
            attachedViewModel.openHomePage()
        }
    }
}
