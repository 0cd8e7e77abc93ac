/*
 * Handles Firebase Cloud Messaging traffic. Each incoming message is first offered to the
 * registered CustomPushService handlers. Only if none of them claims it is its data map turned
 * into a sync request, a system notification, or both. A notification needs a title and text. Its
 * builder comes from the service locator and then gets, in this order, an optional big-text style,
 * a remote large icon, a remote big picture and JSON-defined action buttons. Token refreshes are
 * saved to user settings and passed to the same handlers, which are kept in one process-wide list.
 */
package com.evsanor.dravino.android.push

import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.core.app.NotificationCompat
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.google.firebase.messaging.FirebaseMessaging
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import com.google.gson.JsonParser
import com.evsanor.dravino.android.R
import com.evsanor.dravino.android.core.autodelivery.manager.DQSyncManager
import com.evsanor.dravino.android.core.graphics.glide.transformation.TopCropTransformation
import com.evsanor.dravino.android.core.utils.PendingIntentUtils
import com.evsanor.dravino.android.di.ServiceLocator
import logging.AppLog

/**
 * Receives Push Notifications or Silent Push Messages
 */
class GcmListener : FirebaseMessagingService() {

    companion object {

        /**
         * Every notification posted here shares this ID, so each new push replaces the one before
         * it instead of stacking.
         */
        private const val NOTIFICATION_ID_START_SCREEN = 11031982

        // json input data

        private const val KEY_CONTENT_TITLE = "content_title"
        private const val KEY_CONTENT_TEXT = "content_text"
        private const val KEY_DO_GET_MESSAGES_ONLY = "do-get-messages-only"
        private const val VALUE_DO_GET_MESSAGES_ONLY = "1"
        private const val KEY_CONTENT_AVAILABLE = "content-available"
        private const val VALUE_CONTENT_AVAILABLE = "1"
        private const val KEY_DESCRIPTION = "description"
        private const val KEY_IMAGE = "image"
        private const val KEY_ICON = "icon"
        private const val KEY_COMMAND = "command"
        private const val KEY_ACTIONS = "actions"
        private const val KEY_CHANNEL_ID = "channel_id"

        /**
         * Held in registration order and never pruned; message and token callbacks both read it.
         */
        private val customServicesCallbacks = ArrayList<CustomPushService>()

        fun registerService(service: CustomPushService) {
            customServicesCallbacks.add(service)
            // A service registered after a token refresh still gets the current token. It is
            // fetched asynchronously and handed only to this service, and only when the task
            // succeeds with a non-empty token.
            FirebaseMessaging.getInstance().token.addOnCompleteListener { task ->
                if (task.isSuccessful && !task.result.isNullOrEmpty()) {
                    service.onNewToken(task.result)
                }
            }
        }
    }

    override fun onMessageReceived(message: RemoteMessage) {
        val logger = AppLog.logger
        logger.tag("GcmListener")
        logger.d("bundle: ${message.data}")

        // any stops at the first handler that returns true, so later handlers are not asked and
        // nothing below runs.
        if (customServicesCallbacks.any { it.onMessageReceived(message) }) {
            return
        }

        val data = message.data
        if (data.isNotEmpty()) {

            val serviceLocator = ServiceLocator.getInstance()

            // A content-available message schedules a sync and still goes on to post a
            // notification, while a messages-only one just syncs and returns.
            if (data[KEY_CONTENT_AVAILABLE] == VALUE_CONTENT_AVAILABLE) {
                DQSyncManager.initScheduledSync(this) // schedule DQ Syncing
            } else if (data[KEY_DO_GET_MESSAGES_ONLY] == VALUE_DO_GET_MESSAGES_ONLY) {
                DQSyncManager.initScheduledSync(this) // schedule DQ Syncing
                return
            }

            val contentTitle: String? = data[KEY_CONTENT_TITLE]
            val contentText: String? = data[KEY_CONTENT_TEXT]
            val description: String? = data[KEY_DESCRIPTION]

            // Without both a title and text no notification is posted, even when image or actions
            // keys are present.
            if (contentTitle.isNullOrEmpty() || contentText.isNullOrEmpty()) {
                return
            }

            val command: String? = data[KEY_COMMAND]

            // The !! requires the service locator to exist by the time a data message gets this
            // far.
            val commandUrl = getCommandUri(command, serviceLocator!!)
            val channelId = getChannelId(data[KEY_CHANNEL_ID])

            val notificationBuilder = serviceLocator.userNotification.getNotificationBuilder(
                this, commandUrl, null, contentTitle!!, contentText!!, channelId
            )
            // If a big picture loads later, this text style is replaced by the picture style.
            if (!description.isNullOrEmpty()) {
                notificationBuilder.setStyle(
                    NotificationCompat.BigTextStyle().bigText(description)
                )
            }

            addCustomIcon(data[KEY_ICON], notificationBuilder)
            // A null description falls back to the content text as the picture's summary.
            addCustomImage(data[KEY_IMAGE], notificationBuilder, description ?: contentText)
            addActionButtons(data[KEY_ACTIONS], serviceLocator, notificationBuilder)

            (baseContext.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager).notify(
                NOTIFICATION_ID_START_SCREEN, notificationBuilder.build()
            )
        }
    }

    override fun onNewToken(token: String) {
        // The token is stored only when the service locator exists; registered handlers are
        // notified either way.
        ServiceLocator.getInstance()?.userSettings?.pushId = token
        customServicesCallbacks.forEach {
            it.onNewToken(token)
        }
    }

    /**
     * Only the three listed channel IDs pass through; null, or any other value such as an unknown
     * channel sent by the server, maps to the default channel.
     */
    private fun getChannelId(channelId: String?): String {
        if (channelId != null) {
            when (channelId) {
                "com.evsanor.dravino.android.channel_breaking_news",
                "com.evsanor.dravino.android.channel",
                "com.evsanor.dravino.android.channel_download" -> return channelId
            }
        }
        // everything else should be set to default
        return "com.evsanor.dravino.android.channel"
    }

    /**
     * Returns null for a null or empty command or when parsing throws; otherwise returns the
     * parsed URI, rewritten in smart edition mode.
     */
    private fun getCommandUri(command: String?, serviceLocator: ServiceLocator): Uri? {
        var uri: Uri? = null
        if (!command.isNullOrEmpty()) {
            try {
                uri = Uri.parse(command)
            } catch (throwable: Throwable) {
                val logger = AppLog.logger
                logger.tag("GcmListener")
                logger.e(throwable)
            }
        }
        // for SE - overwrite handling of deeplinks with the provided `command` value.
        if (serviceLocator.appConfiguration.appMode.isSmartEdition && uri != null) {
            // Keeps path, query and fragment, replacing only the scheme with the app's own string
            // resource and the authority with the package name.
            val smartEditionUri = uri.buildUpon().apply {
                scheme(applicationContext.resources.getString(R.string.scheme))
                authority(applicationContext.packageName)
            }
            uri = smartEditionUri.build()
        }
        return uri
    }

    private fun addCustomIcon(icon: String?, builder: NotificationCompat.Builder) {
        if (!icon.isNullOrEmpty()) {
            try {
                // The bitmap is requested at 64 dp square, so at density 2.0 it is 128 by 128
                // pixels. get() blocks this thread until Glide finishes or fails.
                val size = (baseContext.resources.displayMetrics.density * 64).toInt()
                builder.setLargeIcon(
                    Glide.with(baseContext)
                        .asBitmap()
                        .load(icon)
                        .submit(size, size)
                        .get()
                )
            } catch (throwable: Throwable) {
                // A failed download is only logged, and the notification is still posted without a
                // large icon.
                AppLog.logger.e(throwable)
            }

        }
    }

    private fun addCustomImage(image: String?, builder: NotificationCompat.Builder, description: String) {
        if (!image.isNullOrEmpty()) {
            try {
                // 450 dp wide, half as tall and top-cropped: at density 2.0 Glide returns 900 by
                // 450 pixels.
                val width = (baseContext.resources.displayMetrics.density * 450).toInt()
                val bitmap = Glide.with(baseContext)
                    .asBitmap()
                    .load(image)
                    .apply(
                        RequestOptions()
                            .transform(TopCropTransformation())
                    )
                    .submit(width, width / 2)
                    .get()
                builder.setStyle(
                    NotificationCompat.BigPictureStyle()
                        .bigPicture(bitmap)
                        .setSummaryText(description)
                )
            } catch (throwable: Throwable) {
                AppLog.logger.e(throwable)
            }

        }
    }

    private fun addActionButtons(
        actions: String?,
        serviceLocator: ServiceLocator,
        builder: NotificationCompat.Builder
    ) {
        // Expects a JSON array of objects, each with command and content_title strings; input that
        // is not an array adds no buttons.
        if (!actions.isNullOrEmpty()) {
            try {
                val jsonArray = JsonParser.parseString(actions)
                if (jsonArray.isJsonArray) {
                    for (jsonElement in jsonArray.asJsonArray) {
                        val jsonObject = jsonElement.asJsonObject
                        serviceLocator.navigationController.getMainActivity().apply {
                            flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
                            // A missing command or title key throws inside the loop, and the catch
                            // below then skips the remaining entries while keeping buttons already
                            // added.
                            data = Uri.parse(jsonObject.get(KEY_COMMAND).asString)
                            action = Intent.ACTION_VIEW
                            // Each pending intent is one-shot and immutable, with its request code
                            // taken from the hash of the whole actions string.
                            val pendingIntent = PendingIntent.getActivity(
                                baseContext, actions.hashCode(), this,
                                PendingIntent.FLAG_ONE_SHOT or PendingIntentUtils.immutableFlag
                            )
                            builder.addAction(
                                NotificationCompat.Action(
                                    0, jsonObject.get(KEY_CONTENT_TITLE).asString, pendingIntent
                                )
                            )
                        }
                    }
                }
            } catch (throwable: Throwable) {
                AppLog.logger.e(throwable)
            }

        }
    }
}
