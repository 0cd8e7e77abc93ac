/*
 * Runs the home download from DownloadRepository as a service and reports progress both as
 * notifications and through progressLiveData, which bound clients reach via LocalBinder. A
 * "DOWNLOAD" command starts work only when the downloading flag flips from false to true.
 * "CANCEL", task removal, destruction, failure and completion all end in stopDownloading, which
 * disposes the subscription, cancels the repository downloads, removes the progress notification
 * and stops the service. All notifications share one ID and channel; the tags PROGRESS_TAG and
 * END_TAG keep the final message separate from the progress one. onCreate must run first because
 * it creates the flag that every path dereferences with !!.
 */
package com.jalrevex.jalrevex.tools.download

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.app.Service
import android.app.TaskStackBuilder
import android.content.Context
import android.content.Intent
import android.os.Binder
import android.os.Build
import android.util.Log
import androidx.annotation.StringRes
import androidx.core.app.NotificationCompat
import androidx.lifecycle.MutableLiveData
import com.jalrevex.jalrevex.R
import com.jalrevex.jalrevex.data.DownloadRepository
import com.jalrevex.jalrevex.domains.DownloadResponse
import com.jalrevex.jalrevex.MainActivity as SplashActivity
import config.BrandConfig
import dagger.android.DispatchingAndroidInjector
import injection.ReceiverInjector
import injection.ReceiverInjectorInterface
import io.reactivex.Observable
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.subscribeBy
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.concurrent.atomic.AtomicBoolean
import javax.inject.Inject
import utils.ObservableHelper

class DownloaderService : Service(), ReceiverInjectorInterface {

    companion object {
        val TAG = DownloaderService::class.java.simpleName
        /**
         * The same value also serves as the request code of the cancel PendingIntent.
         */
        const val NOTIFICATION_ID = -1022062736
    }

    @Inject
    lateinit var downloadRepository: DownloadRepository

    @Inject
    lateinit var dispatchingAndroidInjector: DispatchingAndroidInjector<Any>

    private val binder = LocalBinder()

    /**
     * This is null until onCreate, so each downloading!! assumes onCreate has already run.
     */
    private var downloading: AtomicBoolean? = null
    lateinit var progressLiveData: MutableLiveData<DownloadResponse>
    private var disposables: CompositeDisposable? = null

    override fun onCreate() {
        // Injection happens before anything else, so downloadRepository is set before any command
        // or stop path uses it.
        ReceiverInjector.inject(this)
        super.onCreate()
        downloading = AtomicBoolean(false)
    }

    override fun onDestroy() {
        super.onDestroy()
        stopDownloading()
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        // The LiveData is created lazily on the first command, so clearProgress and
        // postEmptyResponse throw if called before any command has arrived.
        if (!this::progressLiveData.isInitialized) progressLiveData = MutableLiveData()
        if (intent != null && intent.action != null) {
            when (intent.action) {
                "DOWNLOAD" -> {
                    startDownload()
                }

                "CANCEL" -> {
                    stopDownloading()
                }
            }
        }
        // The system does not recreate the service after killing it, so an interrupted download is
        // not resumed.
        return Service.START_NOT_STICKY
    }

    /** Binder giving bound clients access to this service */
    inner class LocalBinder : Binder() {
        /** Returns this service instance */
        fun getService(): DownloaderService {
            return this@DownloaderService
        }
    }

    override fun onTaskRemoved(rootIntent: Intent) {
        stopDownloading()
    }

    /**
     * Every bind returns the same binder, so all clients reach this one instance.
     */
    override fun onBind(intent: Intent): LocalBinder {
        return binder
    }

    override fun androidInjector(): DispatchingAndroidInjector<Any> {
        return dispatchingAndroidInjector
    }

    private fun getNotificationManager(context: Context): NotificationManager {
        val notificationManager =
            context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        // Channels exist only from API 26. This runs on every notify, and re-creating an existing
        // channel ID is allowed.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val mChannel = NotificationChannel(
                "DOWNLOADER_EL_PAIS_CHANNEL", "Daily Herald", NotificationManager.IMPORTANCE_LOW
            )
            notificationManager.createNotificationChannel(mChannel)
        }
        return notificationManager
    }


    private fun createContentIntent(): PendingIntent {
        val intent = Intent(baseContext, SplashActivity::class.java)
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
        val builder = TaskStackBuilder.create(baseContext)
        builder.addNextIntentWithParentStack(intent)
        // With request code 0 and FLAG_UPDATE_CURRENT, every call reuses and updates the same
        // PendingIntent.
        return builder.getPendingIntent(0, PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE)
    }

    private fun buildNotificationBuilder(context: Context, contextText: String, ongoing: Boolean): NotificationCompat.Builder {
        return NotificationCompat.Builder(
            context.applicationContext,
            "DOWNLOADER_EL_PAIS_CHANNEL"
        )
            .setAutoCancel(true)
            .setContentTitle(context.getString(R.string.download_notification_title))
            .setContentText(contextText)
            .setSound(null)
            .setVibrate(null)
            .setSmallIcon(if(BrandConfig.IS_MAIN_BRAND) R.drawable.ic_download_notification else R.drawable.ic_download_notification_huff)
            .setOngoing(ongoing)
            .setContentIntent(createContentIntent())
    }

    private fun buildNotification(context: Context, @StringRes title: Int, ongoing: Boolean = true): NotificationCompat.Builder {
        return buildNotificationBuilder(
            context,
            context.getString(title),
            ongoing
        )
    }

    private fun showProgressNotification(
        contextText: String,
        max: Int?,
        progress: Int?
    ) {
        // A null max gives an indeterminate bar with max 1 and progress 0. For example, max 10 and
        // progress 3 gives a determinate bar at 3/10.
        val notification: Notification = buildNotificationBuilder(
            this,
            contextText,
            false
        ).setProgress(
            max ?: 1,
            progress ?: 0,
            max == null
        ).build()
        Log.d(TAG, "updateNotification - $contextText")
        getNotificationManager(this).notify("PROGRESS_TAG", NOTIFICATION_ID, notification)
    }

    private fun postResult(result: DownloadResponse) {
        progressLiveData.postValue(result)
    }

    private fun showSectionsProgress(result: DownloadResponse) {
        val contextText = getString(R.string.download_sections)
        // Passing nulls shows an indeterminate bar, since section progress has no counts.
        showProgressNotification(contextText, null, null)
        postResult(result)
    }

    private fun onDownloadFailed() {
        val error = getString(R.string.download_error)
        showFinalNotification(error)
        clearProgress()
        // showFinalNotification has already stopped the service; repeating stopDownloading is
        // harmless because disposables is nulled and dispose is skipped.
        stopDownloading()
    }

    fun clearProgress() {
        progressLiveData.postValue(null)
    }

    private fun showFinalNotification(contextText: String) {
        // The flag is cleared before the end notice so that a new DOWNLOAD command can start at
        // once.
        downloading!!.set(false)
        val notification: Notification = buildNotificationBuilder(
            this,
            contextText,
            false
        ).build()
        // stopDownloading cancels only PROGRESS_TAG, so this END_TAG notice remains visible after
        // the service stops.
        getNotificationManager(this).notify("END_TAG", NOTIFICATION_ID, notification)
        stopDownloading()
    }

    private fun showCompletedNotification() {
        // The template receives today's date as a two-digit day/month/year string in the default
        // locale.
        val contextText = String.format(
            getString(R.string.download_completed_download),
            SimpleDateFormat(
                "dd/MM/yy",
                Locale.getDefault()
            ).format(Date())
        )
        showFinalNotification(contextText)
        postEmptyResponse()
        stopDownloading()
    }

    fun postEmptyResponse() {
        // This fixed response is posted on completion so that observers get a final value.
        progressLiveData.postValue(DownloadResponse(false, 0, 0, 0, true))
    }

    private fun stopDownloading() {
        disposables?.dispose()
        disposables = null
        downloading!!.set(false)
        downloadRepository.cancelDownloads()
        // Only the progress notification is removed; the end notice is kept.
        getNotificationManager(this).cancel("PROGRESS_TAG", NOTIFICATION_ID)
        stopSelf()
    }

    private fun createDownloadObservable(context: Context): Observable<DownloadResponse> {
        val title = context.getString(R.string.cancel)
        val cancelIntent = Intent(context, DownloaderService::class.java).setAction("CANCEL")
        // This routes to the "CANCEL" branch of onStartCommand.
        val cancelPendingIntent = PendingIntent.getService(context, NOTIFICATION_ID, cancelIntent, PendingIntent.FLAG_IMMUTABLE)

        val notification: Notification = buildNotification(context, R.string.download_sections)
            .setProgress(1, 0, true)
            .addAction(R.drawable.ic_download_cancel, title, cancelPendingIntent)
            .build()
        // The indeterminate progress notification with its Cancel action is posted before the
        // repository observable is returned and subscribed.
        getNotificationManager(context).notify("PROGRESS_TAG", NOTIFICATION_ID, notification)
        Log.d(TAG, "getDownloadIteractor: Started download")
        return downloadRepository.downloadHome()
    }

    private fun startDownload() {
        // A second DOWNLOAD command while one is running is ignored.
        if (downloading!!.compareAndSet(false, true)) {
            // This flag is local to a single run. For events news, section, section, the news
            // event updates progress, the first section event shows sections, and the last one is
            // dropped.
            var updatedToSections = false
            ObservableHelper.applySchedulers(createDownloadObservable(this)).subscribeBy(
                onError = {
                    Log.e(TAG, "Error: downloading", it)
                    onDownloadFailed()
                },
                onNext = {
                    Log.d(
                        TAG, "onNext: Download " +
                                "Success: ${it.success} " +
                                "Error: ${it.error} " +
                                "Total: ${it.total}"
                    )
                    getNotificationManager(this).cancel("END_TAG", NOTIFICATION_ID)
                    when {
                        // News events always refresh both the notification counts and the
                        // LiveData.
                        it.downloadingNews ->
                            showNewsProgress(it)
                        !updatedToSections -> {
                            updatedToSections = true
                            showSectionsProgress(it)
                        }
                    }
                },
                onComplete = {
                    Log.d(TAG, "onComplete: Done")
                    showCompletedNotification()
                }
            ).apply {
                // The set is created lazily because stopDownloading nulls it after disposing.
                if (disposables == null) disposables = CompositeDisposable()
                disposables?.add(this)
            }
        }
    }

    private fun showNewsProgress(result: DownloadResponse) {
        val contextText =
            String.format(getString(R.string.download_news), result.success, result.total)
        showProgressNotification(contextText, result.total, result.success)
        postResult(result)
    }
}
