package app.news.ui

import android.content.Context
import app.animation.TransitionType
import app.navigation2.NavigationManager

/** Opens [url] inside the app, as [AppUiUtils.openInAppLink] does (deep link, left-right transition). */
fun NavigationManager.openInApp(url: String, context: Context) {
    handleDeepLink(url, context, null, TransitionType.LeftRight)
}

/**
 * Starts the account SDK's login screen; [onResult] gets its result, [onSuccess] (when given)
 * replaces the session's logout callback.
 */
fun NavigationManager.openLogin(context: Context, onSuccess: (() -> Any?)?, onResult: (Any?) -> Any?) {
    sessionManager.login(context, onResult, onSuccess) { Unit }
}
