/*
 * Builds the app's notification channels, alert and progress dialogs, and notifications whose tap
 * opens the main activity with an optional deep link. createChannels sets up the channel ids that
 * createNotification and getNotificationBuilder post to, so it is meant to run before any
 * notification is posted. The dialog helpers guard against failure: a finishing activity yields a
 * dialog that never shows, and any error while building or showing a progress dialog is logged and
 * replaced by a plain dialog that is not shown.
 */
package com.evsanor.dravino.android.core

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.app.ProgressDialog
import android.app.Activity
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.view.ContextThemeWrapper
import androidx.appcompat.app.AlertDialog
import androidx.core.app.NotificationCompat
import com.google.android.gms.common.GoogleApiAvailability
import com.evsanor.dravino.android.R
import com.evsanor.dravino.android.core.utils.PendingIntentUtils
import com.evsanor.dravino.android.deeplinking.DeepLinkItem
import com.evsanor.dravino.android.di.ServiceLocator
import com.evsanor.dravino.android.navigation.NavigationController
import timber.log.Timber

class UserNotification {

    companion object {
        /**
         * createChannels looks channels up by these ids, so changing one creates a new channel
         * beside the old one.
         */
        const val CHANNEL_DEFAULT = "com.evsanor.dravino.android.channel"
        const val CHANNEL_RADIO = "com.evsanor.dravino.android.channel_radio"
        const val CHANNEL_DOWNLOAD = "com.evsanor.dravino.android.channel_download"
        const val CHANNEL_BREAKING_NEWS = "com.evsanor.dravino.android.channel_breaking_news"

        /**
         * Sentinel telling createAlertDialog to build without a theme argument.
         */
        private const val NO_STYLE = -1

        /**
         * Appends each frame as class, method and line with no separator between frames; if
         * reading the trace throws, the error is logged and an empty string is returned.
         */
        private fun getStackTrace(thread: Thread): String {
            val builder = StringBuilder("")
            var trace: Array<StackTraceElement>? = null
            try {
                trace = thread.stackTrace
            } catch (ex: Exception) {
                Timber.e(ex)
            }

            if (trace != null) {
                for (el in trace) {
                    builder.append(el.className + " Method " + el.methodName + " Line=" + el.lineNumber)
                }
            }

            return builder.toString()
        }

        /**
         * Each channel is created only when no channel with its id exists, so repeated calls add
         * nothing and an existing channel keeps its settings, including a badge value read before
         * a later change of showNotificationBadge. If the notification service is missing, no
         * channel is created, but the default channel id is still passed to GoogleApiAvailability.
         */
        fun createChannels(context: Context) {
            val showDots = ServiceLocator.getInstance().appConfiguration.oemParams.showNotificationBadge

            val mNotificationManager =
                context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager?
            if (mNotificationManager != null) {
                if (mNotificationManager.getNotificationChannel(CHANNEL_DEFAULT) == null) {
                    val defaultChannel = NotificationChannel(
                            CHANNEL_DEFAULT,
                            context.getString(R.string.general),
                            NotificationManager.IMPORTANCE_DEFAULT
                        )
                    // Configure the notification channel.
                    defaultChannel.enableLights(true)
                    defaultChannel.lightColor = context.getColor(R.color.dravino_main_green)
                    defaultChannel.setShowBadge(showDots)
                    mNotificationManager.createNotificationChannel(defaultChannel)
                }

                // Radio and download channels use low importance and set no lights.
                if (mNotificationManager.getNotificationChannel(CHANNEL_RADIO) == null) {
                    val radioChannel = NotificationChannel(
                            CHANNEL_RADIO,
                            context.getString(R.string.btn_listen),
                            NotificationManager.IMPORTANCE_LOW
                        )
                    radioChannel.setShowBadge(showDots)
                    mNotificationManager.createNotificationChannel(radioChannel)
                }

                if (mNotificationManager.getNotificationChannel(CHANNEL_DOWNLOAD) == null) {
                    val downloadChannel = NotificationChannel(
                            CHANNEL_DOWNLOAD,
                            context.getString(R.string.btn_downloading),
                            NotificationManager.IMPORTANCE_LOW
                        )
                    downloadChannel.setShowBadge(showDots)
                    mNotificationManager.createNotificationChannel(downloadChannel)
                }

                // Breaking news is the only channel with high importance.
                if (mNotificationManager.getNotificationChannel(CHANNEL_BREAKING_NEWS) == null) {
                    val newsChannel = NotificationChannel(
                        CHANNEL_BREAKING_NEWS,
                        context.getString(R.string.breaking_news),
                        NotificationManager.IMPORTANCE_HIGH
                    )

                    newsChannel.lightColor = context.getColor(R.color.dravino_main_green)
                    newsChannel.setShowBadge(showDots)
                    mNotificationManager.createNotificationChannel(newsChannel)
                }
            }

            // Makes CHANNEL_DEFAULT the channel Google Play services uses for its own
            // notifications.
            GoogleApiAvailability.getInstance().setDefaultNotificationChannelId(context, CHANNEL_DEFAULT)
        }
    }

    /**
     * Unthemed form that passes NO_STYLE.
     */
    fun createAlertDialog(
        context: Context,
        title: String,
        message: String
    ): AlertDialog {
        return createAlertDialog(context = context, style = NO_STYLE, title = title, message = message)
    }

    /**
     * Returns the dialog without showing it; the caller calls show().
     */
    fun createAlertDialog(
        context: Context,
        style: Int,
        title: String,
        message: String
    ): AlertDialog {

        // If the context resolves to a finishing activity, the problem is logged and reported with
        // title, message and stack, and a dialog whose show() does nothing is returned, so callers
        // need no extra check. A null activity takes the normal path.
        val activity = NavigationController.getActivity<Activity>(context)
        if (activity != null && activity.isFinishing) {
            val thread = Thread.currentThread()
            val stacktrace = getStackTrace(thread)

            val e = RuntimeException("Trying to show alert withing closed activity. " + title + " " + message + " " + context + " Stack: " + stacktrace)
            Timber.e(e)
            ServiceLocator.getInstance().crashReportService.sendHandledException(e)

            return object : AlertDialog(context) {
                override fun show() {
                    // do nothing
                }
            }
        }

        val builder = if (style == NO_STYLE)
            AlertDialog.Builder(context)
        else AlertDialog.Builder(context, style)

        builder.setTitle(title)
            .setMessage(message)
            .setPositiveButton(
                R.string.btn_ok
            ) { dialog, _ -> dialog.dismiss() }
        return builder.create()
    }

    /**
     * Shows a cancelable, indeterminate dialog with an empty title and no cancel listener.
     */
    fun showProgressDialog(
        context: Context,
        message: CharSequence?
    ): ProgressDialog? {
        return showProgressDialog(context, "", message, true, true, null)
    }

    fun showProgressDialog(
        context: Context,
        message: CharSequence?,
        listener: DialogInterface.OnCancelListener?
    ): ProgressDialog? {
        return showProgressDialog(context, "", message, true, true, listener)
    }

    /**
     * Shows the dialog before returning. The return type is nullable, but both paths return a
     * dialog object.
     */
    fun showProgressDialog(
        context: Context,
        title: CharSequence?,
        message: CharSequence?,
        indeterminate: Boolean,
        cancelable: Boolean,
        listener: DialogInterface.OnCancelListener?
    ): ProgressDialog? {

        try {
            // The themed wrapper gives the dialog Theme_Dravino_Info_Dialog_Alert whatever the
            // caller's theme is.
            val thisContext = ContextThemeWrapper(context, R.style.Theme_Dravino_Info_Dialog_Alert)
            val result: ProgressDialog = object : ProgressDialog(thisContext) {
                // Exceptions from super.dismiss() are logged instead of propagating to the caller.
                override fun dismiss() {
                    try {
                        super.dismiss()
                    } catch (ex: Exception) {
                        Timber.e(ex)
                    }

                }
            }

            result.setTitle(title)
            result.setMessage(message)
            result.isIndeterminate = indeterminate
            result.setCancelable(cancelable)
            result.setOnCancelListener(listener)
            result.show()
            return result
        } catch (ex: Throwable) {
            Timber.e(ex)
            return object : ProgressDialog(context) {
                override fun dismiss() {
                    try {
                        super.dismiss()
                    } catch (ex: Exception) {
                        Timber.e(ex)
                    }

                }
            }
        }

    }

    /**
     * Posts a notification without a deep link on CHANNEL_DEFAULT; a later call with the same id
     * replaces it, and removeNotification cancels it.
     */
    fun createNotification(
        context: Context,
        title: String,
        text: String,
        id: Int
    ) {
        val notificationBuilder = getNotificationBuilder(
            context, null, null, title, text,
            CHANNEL_DEFAULT
        )
        val notificationManager =
            context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        notificationManager.notify(id, notificationBuilder.build())
    }

    /**
     * The tap target is the main activity intent from the navigation controller, flagged to clear
     * the top and marked ACTION_VIEW with the deep link as data.
     */
    fun getNotificationBuilder(
        context: Context,
        deepLinkUri: Uri?,
        deepLinkItem: DeepLinkItem?,
        contentTitle: String?,
        text: String, channel: String
    ): NotificationCompat.Builder {
        val notificationIntent: Intent? =
            ServiceLocator.getInstance().navigationController.getMainActivity()
        if (notificationIntent != null) {
            notificationIntent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
            notificationIntent.data = deepLinkUri
            notificationIntent.action = Intent.ACTION_VIEW
            // Only https links to one of two specific hosts also get the branch extras: the link
            // itself plus a flag forcing a new session.
            if (deepLinkUri?.getScheme() != null && deepLinkUri.getAuthority() != null && deepLinkUri.getScheme() == "https") {
                if (deepLinkUri.getAuthority() == "newsapp.example" || deepLinkUri.getAuthority() == "newsapp-alternate.example") {
                    notificationIntent.putExtra("branch", deepLinkUri)
                    notificationIntent.putExtra("branch_force_new_session", true)
                }
            }
            if (deepLinkItem != null) {
                notificationIntent.putExtra("openDeeplink", deepLinkItem)
            }
        }

        // Sum of the two hash codes, so notifications with different links usually get distinct
        // PendingIntents instead of replacing one another; with neither link the code is 0, which
        // all link-less notifications share. Overflow wraps around.
        val requestCode: Int = (deepLinkUri?.hashCode() ?: 0) + if (deepLinkItem != null) deepLinkItem.hashCode() else 0

        // Immutable and one-shot, so the intent can be sent only once.
        val intent =
            PendingIntent.getActivity(context, requestCode, notificationIntent, PendingIntentUtils.getImmutableFlag() or PendingIntent.FLAG_ONE_SHOT)

        val builder = NotificationCompat.Builder(context.applicationContext, channel)
        // BigTextStyle shows the full text when expanded, while setContentText gives the collapsed
        // line.
        val style = NotificationCompat.BigTextStyle()
        style.setBuilder(builder)
        style.bigText(text)
        style.setBigContentTitle(contentTitle)
        // Auto-cancel removes the notification when it is tapped.
        builder.setContentTitle(contentTitle)
            .setSmallIcon(R.drawable.logo_statusbar)
            .setColor(context.resources.getColor(R.color.dravino_main_green, null))
            .setAutoCancel(true)
            .setContentText(text)
            .setStyle(style)
            .setContentIntent(intent)
        return builder
    }

    /**
     * Cancels by the same id that was passed to createNotification.
     */
    fun removeNotification(context: Context, id: Int) {
        val notificationManager =
            context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        notificationManager.cancel(id)
    }
}
