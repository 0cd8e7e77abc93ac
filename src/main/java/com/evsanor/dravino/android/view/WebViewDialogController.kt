/*
 * Turns command URLs from a web dialog into app actions. onCallInvoked accepts only URLs
 * containing "call?", parses their query parameters and posts the work to the shared handler, so
 * handleWebViewRequest runs later on that handler's thread rather than inside the WebView
 * callback. handleWebViewRequest matches the "cmd" parameter case-insensitively, runs navigation,
 * store or reminder actions, and then hides the dialog unless a branch returns early. Showing
 * pages, hiding and cancelling all go through the optional listener, so with no listener set these
 * calls do nothing.
 */
package com.evsanor.dravino.android.view

import android.app.Activity
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.text.TextUtils

import androidx.core.app.NotificationCompat

import com.evsanor.dravino.android.R
import com.evsanor.dravino.android.core.HandlerHolder
import com.evsanor.dravino.android.core.NetworkConnectionManager
import com.evsanor.dravino.android.core.resources.ResourceUrl
import com.evsanor.dravino.android.core.utils.PendingIntentUtils
import com.evsanor.dravino.android.di.ServiceLocator
import com.evsanor.dravino.android.navigation.NavigationActivity
import com.evsanor.dravino.android.navigation.NavigationController
import com.evsanor.dravino.android.utils.webserver.HttpLocalWebServerBase

import io.reactivex.disposables.Disposable

class WebViewDialogController(private val activity: Activity) {

    var listener: WebViewDialogControllerListener? = null
    var isRedirectToExternalBrowser = false

    /**
     * When false, a "closeDialog" command is ignored entirely: neither cancelDialog nor hide runs.
     */
    var isCanHandleCloseDialog = true

    /**
     * Network subscription from onRemindMe; it is disposed before each new subscription and on the
     * first connected event, so at most one is live at a time.
     */
    private var networkChangeListener: Disposable? = null

    fun loadPage(page: String) {
        listener?.loadPage(page)
    }

    fun loadPage(resourceId: Int) {
        listener?.loadPage(resourceId)
    }

    /**
     * Null or empty cmd does nothing; unrecognised commands still reach hide. For example, "OK"
     * matches "ok", opens the local store and then hides again.
     */
    private fun handleWebViewRequest(cmd: String?, params: Map<String, String>) {
        if (!TextUtils.isEmpty(cmd)) {
            when {
                cmd.equals("authorize", true) -> {
                    onAuthorize()
                }
                cmd.equals("remindMe", true) -> {
                    onRemindMe()
                }
                cmd.equals("register", true) -> {
                    onRegister()
                }
                cmd.equals("ok", true) -> {
                    onGotoLocalStore()
                }
                // These return before hide, so the dialog stays open.
                cmd.equals("activateFreeTrial", true) ||
                        cmd.equals("continueFreeTrial", true) -> return
                // Returning keeps the dialog visible so the listener can show the new page inside
                // it.
                cmd.equals("learnMore", true) -> {
                    onLearnMore()
                    return
                }
                cmd.equals("closeDialog", true) -> {
                    if (!isCanHandleCloseDialog) return
                    // After cancelDialog, control falls through to hide as well.
                    listener?.cancelDialog()
                }
            }
            hide()
        }
    }

    private fun hide() {
        listener?.hide()
    }

    private fun onAuthorize() {
        val navigationController = ServiceLocator.getInstance().getNavigationController()
        navigationController.openAuthorization(activity)
    }

    /**
     * Disconnected events are ignored; the first connected event disposes the subscription, so
     * each remindMe posts at most one notification.
     */
    private fun onConnected(connected: Boolean) {
        if (!connected) return

        networkChangeListener?.dispose()

        val title = activity.getString(R.string.app_name)
        val text = activity.getString(R.string.start_your_dravino_trial, title)
        val mainActivityIntent = ServiceLocator.getInstance().getNavigationController().getMainActivity()
        // CLEAR_TOP together with SINGLE_TOP brings an existing instance of the activity to the
        // front instead of stacking a new one.
        mainActivityIntent?.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP or
                Intent.FLAG_ACTIVITY_SINGLE_TOP

        // TRIAL_ID also serves as the notification id, so a repeated reminder replaces the earlier
        // notification rather than adding another.
        val pendingIntent = PendingIntent.getActivity(activity,
                TRIAL_ID,
                mainActivityIntent,
                PendingIntentUtils.getImmutableFlag())

        val color = activity.resources.getColor(R.color.dravino_main_green, null)
        val builder = NotificationCompat.Builder(activity, "com.evsanor.dravino.android.channel")
        // Auto-cancel removes the notification when it is tapped; only-alert-once keeps later
        // updates to it silent.
        builder
                .setContentTitle(title)
                .setContentText(text)
                .setSmallIcon(R.drawable.logo_statusbar)
                .setColor(color)
                .setContentIntent(pendingIntent)
                .setAutoCancel(true)
                .setOnlyAlertOnce(true)

        val notificationManager = activity.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        notificationManager.notify(TRIAL_ID, builder.build())
    }

    /**
     * Hides first; the store opens only when the host is a NavigationActivity, otherwise the call
     * just hides.
     */
    private fun onGotoLocalStore() {
        hide()

        if (activity is NavigationActivity) {
            val mainRouter = NavigationController.getMainRouter(activity)
            ServiceLocator.getInstance().getNavigationController().openLocalStore(mainRouter)
        }
    }

    private fun onLearnMore() {
        loadPage(ResourceUrl.DIALOGS.learnMoreOffine.absolutePath)
    }

    private fun onRegister() {
        ServiceLocator.getInstance().getNavigationController().openRegistration(activity, true)
    }

    private fun onRemindMe() {
        // Shows the trial notification once the network becomes available
        networkChangeListener?.dispose()
        // Replacing the old subscription means repeated remindMe taps leave a single listener.
        networkChangeListener = NetworkConnectionManager.subscribe { connected: Boolean -> onConnected(connected) }
        hide()
    }

    /**
     * For example, a URL containing "call?cmd=register" passes the check. "cmd" is removed from
     * the parsed map, so params holds only the remaining arguments.
     */
    fun onCallInvoked(url: String) {
        if (!url.contains("call?")) {
            return
        }

        val params = HttpLocalWebServerBase.getUrlParams(url)

        HandlerHolder.getHandler().post {
            handleWebViewRequest(params.remove("cmd"), params)
        }
    }

    companion object {
        /**
         * Used both as the PendingIntent request code and as the notification id.
         */
        private const val TRIAL_ID = 500

        /** onRemindMe's network callback run as an RxJava consumer, in the static form FunctionCallbackAdapter calls. */
        @JvmStatic
        fun runRemindMeCallback(callback: (Any?) -> Any?, value: Any?) {
            callback(value)
        }
    }

    /**
     * Implemented by the dialog host; the controller never touches views itself.
     */
    interface WebViewDialogControllerListener {

        fun hide()

        fun cancelDialog()

        fun loadPage(page: String)

        fun loadPage(resourceId: Int)

    }


}
