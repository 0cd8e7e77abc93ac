/*
 * Builds and posts Android notifications for library items: an auto-pause notice, a rich
 * notification with images and an open action, and one ongoing progress notification that sums
 * every active download. Per-issue notifications use item.issueId.hashCode() as their id, so
 * posting again for the same issue replaces the earlier one. The progress builder is cached in
 * downloadNotification and reused until no download qualifies. At that point the field is cleared
 * and notification 101 is cancelled, so the next update builds a fresh builder.
 * showRichNotification waits on Glide loads, so it blocks its calling thread.
 */
package com.evsanor.dravino.android.core.downloading

import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.text.TextUtils
import androidx.core.app.NotificationCompat
import com.bumptech.glide.Glide
import com.evsanor.dravino.android.R
import com.evsanor.dravino.android.core.configuration.GlobalConfiguration
import com.evsanor.dravino.android.core.graphics.glide.transformation.TopCropTransformation
import com.evsanor.dravino.android.core.mylibrary.MyLibraryItem
import com.evsanor.dravino.android.core.utils.PendingIntentUtils
import com.evsanor.dravino.android.deeplinking.DeepLinkItem
import com.evsanor.dravino.android.di.ServiceLocator
import com.bumptech.glide.request.RequestOptions
import java.util.Locale
import timber.log.Timber

class DownloadServiceNotificationHelper {

    /**
     * Cached builder for progress notification 101. Null means it must be rebuilt on the next
     * update. It is read and written inside the synchronized updateDownloadNotification.
     */
    @Volatile
    private var downloadNotification: NotificationCompat.Builder? = null

    /**
     * Appends a suffix to the app name: 1 gives ".issue", 2 gives ".downloading", and any other id
     * gives ".default". For example, an appName of "Reader" with 2 yields "Reader.downloading".
     */
    private fun getNotificationsGroup(groupId: Int): String {
        val prefix = ServiceLocator.getInstance().appConfiguration.appName

        val definedGroupId: String = when(groupId) {
            1 -> {
                prefix + ".issue"
            }
            2 -> {
                prefix + ".downloading"
            }
            else -> {
                prefix + ".default"
            }
        }

        return definedGroupId
    }

    /**
     * Returns early when the fifth component of appMode is true. Otherwise it titles the notice
     * with the formatted auto-download string for item.title and shows the issue date in the
     * default locale.
     */
    fun showAutoPauseNotification(context: Context, item: MyLibraryItem) {

        if (ServiceLocator.getInstance().appConfiguration.appMode.component5()) {
            return
        }
        val notificationBuilder = ServiceLocator.getInstance().userNotification
            .getNotificationBuilder(ServiceLocator.getInstance().context,
                null,
                DeepLinkItem.MyLibrary(item.cid),
                context.getString(R.string.auto_download_issue_available, item.title),
                item.getIssueDateString(context.getString(R.string.date_format_1), Locale.getDefault()),
                "com.evsanor.dravino.android.channel_download")

        // Auto-cancel removes the notice once the user taps it.
        notificationBuilder.setAutoCancel(true)
        notificationBuilder.setGroup(getNotificationsGroup(1))
        val notificationManager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        notificationManager.notify(item.issueId.hashCode(), notificationBuilder.build())
    }

    /**
     * Runs only while the item's rich-notification flag is set. The flag is cleared after posting,
     * so each item gets this notification once.
     */
    fun showRichNotification(context: Context, item: MyLibraryItem) {
        if (!item.isShowRichNotification) return

        val notificationBuilder = ServiceLocator.getInstance().userNotification
            .getNotificationBuilder(ServiceLocator.getInstance().context,
                null,
                DeepLinkItem.MyLibrary(item.cid),
                item.title,
                item.getIssueDateString(context.getString(R.string.date_format_1), Locale.getDefault()),
                "com.evsanor.dravino.android.channel_download")

        // Any failure while loading an image is logged and swallowed. The notification is still
        // posted, just without a large icon or big picture.
        try {
            var size = GlobalConfiguration.getDimensionSize(64)

            val notificationIcon = Glide.with(context)
                .asBitmap()
                .load(item.thumbnailFile)
                .submit(size, size)
                .get()

            notificationBuilder.setLargeIcon(notificationIcon)

            // The big picture requests size by size / 2 with a top crop. For example, if
            // getDimensionSize(450) returns 900, the bitmap is 900x450. The code prefers the
            // remote thumbnail URL for that size and falls back to the local thumbnailFile when
            // the URL is empty.
            size = GlobalConfiguration.getDimensionSize(450)
            val thumbnailUrl = item.getThumbnailUrls(size)
            val bigPictureStyle = NotificationCompat.BigPictureStyle()
            val bigPicture = Glide.with(context)
                .asBitmap()
                .load(if (TextUtils.isEmpty(thumbnailUrl)) item.thumbnailFile else thumbnailUrl)
                .apply(RequestOptions().transform(TopCropTransformation()))
                .submit(size, size / 2)
                .get()

            bigPictureStyle.bigPicture(bigPicture)
            notificationBuilder.setStyle(bigPictureStyle)
        } catch (t: Throwable) {
            Timber.e(t)
        }

        val openIntent = ServiceLocator.getInstance()
            .navigationController
            .getNewspaperView(item, null)
            .apply {
                flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
                action = Intent.ACTION_VIEW
            }
        // The request code matches the notification id. FLAG_ONE_SHOT lets this intent fire only
        // once, and the same intent backs both the action button and a tap on the notification
        // body.
        val pendingOpenIntent = PendingIntent.getActivity(context,
            item.issueId.hashCode(),
            openIntent,
            PendingIntent.FLAG_ONE_SHOT or PendingIntentUtils.immutableFlag
        )

        val openTextActionButton = context.getString(R.string.menu_issue_open).uppercase(Locale.getDefault())
        notificationBuilder.addAction(NotificationCompat.Action(0, openTextActionButton, pendingOpenIntent))
        notificationBuilder.setContentIntent(pendingOpenIntent)
        notificationBuilder.setAutoCancel(true)
        notificationBuilder.setGroup(getNotificationsGroup(1))
        val notificationManager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        notificationManager.notify(item.issueId.hashCode(), notificationBuilder.build())
        // Clearing the flag makes later calls for this item return at the first check.
        item.setShowRichNotification(false)
    }

    /**
     * Synchronized so that concurrent callers cannot race on creating, updating or clearing the
     * cached builder.
     */
    @Synchronized
    fun updateDownloadNotification(context: Context) {
        try {
            val notificationManager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager?
            if (downloadNotification == null) {
                val notificationIntent = ServiceLocator.getInstance().navigationController.getMainActivity().also {
                    it?.putExtra("openDeeplink", DeepLinkItem.MyLibrary())
                    it?.action = "OPEN LIBRARY"
                }
                val pendingIntent = PendingIntent.getActivity(context, 101, notificationIntent, PendingIntentUtils.immutableFlag)
                val isAppModeSdk = ServiceLocator.getInstance().appConfiguration.appMode.isSdkMode
                val builder = NotificationCompat.Builder(context, "com.evsanor.dravino.android.channel_download")
                builder.setContentTitle(context.getString(R.string.pr_downloading_notification_text))
                builder.setSmallIcon(android.R.drawable.stat_sys_download)
                builder.setContentIntent(if (isAppModeSdk) null else pendingIntent)
                builder.setOngoing(true)
                builder.setOnlyAlertOnce(true)
                builder.setGroup(getNotificationsGroup(2))
                downloadNotification = builder // save reference for updates
            }

            val sb = StringBuilder()
            var totalItems = 0
            var totalProgress = 0
            var progress = 0
            // Each item that is downloading, not advice and not ready adds its progress and a
            // maximum of 100. For example, items at 30 and 80 give a progress of 110 of 200, the
            // text "A, B" and a number of 2.
            for (item in ServiceLocator.getInstance().myLibraryCatalog.items) {
                if (!item.isDownloading || item.isAdvice || item.isReady) continue
                if (totalItems > 0) {
                    sb.append(", ")
                }
                progress += item.progress
                totalProgress += 100
                totalItems += 1
                sb.append(item.title)
            }

            val bytesDownloading = totalProgress

            // Shown only while some item counts and the summed progress is below the total. When
            // no item qualifies, or every item has reached 100, the else branch runs instead.
            if (bytesDownloading > 0 && progress < bytesDownloading && totalItems > 0) {
                ServiceLocator.getInstance().crashReportService.sendHandledException(Throwable("totalProgress: $bytesDownloading, progress: $progress, totalItems: $totalItems, sb: $sb"))

                downloadNotification?.also {
                    it.setProgress(bytesDownloading, progress, false)
                    it.setContentText(sb.toString())
                    it.setNumber(totalItems)
                }
                notificationManager?.notify(101, downloadNotification?.build())
            } else {
                ServiceLocator.getInstance().crashReportService.sendHandledException(Throwable("totalProgress: $bytesDownloading, progress: $progress, totalItems: $totalItems, sb: $sb"))
                downloadNotification = null
                notificationManager?.cancel(101)
            }
        } catch (e: NullPointerException) {
            Timber.e(e)
            ServiceLocator.getInstance().crashReportService.sendHandledException(e)
        }
    }
}
