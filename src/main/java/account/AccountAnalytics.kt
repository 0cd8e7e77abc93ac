package account

import com.nordetor.prisauseraccountsdk.user_account.logs.Logger

/**
 * The account flow's events ("registro" / "inicio" when the app opens the registration), reported
 * to the account SDK's loggers. GUESS: the original analytics sink is unknown; the loggers are
 * what SessionManager has.
 */
object AccountAnalytics {
    @JvmStatic
    fun trackEvent(logger: Logger, category: String, action: String) {
        logger.vervose("$category: $action")
    }
}
