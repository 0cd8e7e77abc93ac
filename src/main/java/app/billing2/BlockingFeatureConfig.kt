package app.billing2

import app.content.model2.AccessLevel

/**
 * JvmOverloads lets Java callers leave out trailing defaulted arguments.
 */
data class BlockingFeatureConfig @JvmOverloads constructor(
    val accessType: AccessLevel = AccessLevel.UNDEFINED,
    val isLogged : Boolean = false,
    val title: String = "",
    val subtitle: String = "",
    val button1: String = "",
    val button2: String = "",
    val link: String? = ""
) {
    companion object {
        /**
         * The paywall's dialog as PaywallAccessChecker names it: the access state ([overlayType]),
         * whether the user is logged in, the title and message, the primary button (subscribe),
         * the secondary button (log in) and the link text (for logged-out users; null otherwise).
         */
        operator fun invoke(
            overlayType: AccessLevel,
            isLoggedIn: Boolean,
            title: String = "",
            message: String = "",
            primaryActionText: String = "",
            secondaryActionText: String = "",
            linkText: String? = "",
        ) = BlockingFeatureConfig(overlayType, isLoggedIn, title, message, primaryActionText, secondaryActionText, linkText)
    }
}
