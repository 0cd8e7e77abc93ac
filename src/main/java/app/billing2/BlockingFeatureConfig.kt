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
    // The paywall dialog's names (AppHelpers.paywallDialog): the access state picks the dialog,
    // button1/button2 are the primary/secondary labels, subtitle the message, link the login text.
    val type: AccessLevel get() = accessType
    val status: AccessLevel get() = accessType
    val primaryAction: String get() = button1
    val secondaryAction: String get() = button2
    val message: String get() = subtitle
    val loginAction: String? get() = link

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
