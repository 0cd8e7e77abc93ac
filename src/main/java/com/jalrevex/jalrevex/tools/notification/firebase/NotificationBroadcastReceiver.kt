/*
 * Handles two broadcast actions raised from push notification buttons. One turns off notifications
 * for a tag and dismisses the notification. The other saves the notification's article to read
 * later. onReceive injects the fields first, then dispatches on the action string. When saving, a
 * stored user id decides between two paths: open the read-later screen with the URL, or load the
 * article detail through the news repository and hand it to the read-later repository, with the
 * outcome shown as a toast.
 */
package com.jalrevex.jalrevex.tools.notification.firebase

import android.app.NotificationManager
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.widget.Toast
import b2.TagNotificationManager
import com.jalrevex.jalrevex.R
import com.jalrevex.jalrevex.data.ConfigRepository
import com.jalrevex.jalrevex.data.FavoriteRepository
import com.jalrevex.jalrevex.data.NewsRepository
import com.jalrevex.jalrevex.data.ReadLaterRepository
import com.jalrevex.jalrevex.data.TagRepository
import com.jalrevex.jalrevex.domains.news.NewsDetail
import com.jalrevex.jalrevex.domains.tags.TagContent
import com.jalrevex.jalrevex.ui.view.activity.ReadLaterActivity
import a4.NotificationSettings
import f4.LocationState
import io.reactivex.rxkotlin.subscribeBy
import javax.inject.Inject
import p3.NotificationHelper
import p3.ObservableHelper
import p4.CountdownUtils
import sq.ReceiverInjector

class NotificationBroadcastReceiver : BroadcastReceiver() {
    @Inject
    lateinit var eventTracker: CountdownUtils

    @Inject
    lateinit var tagManager: TagNotificationManager

    @Inject
    lateinit var locationState: LocationState

    @Inject
    lateinit var config: ConfigRepository

    @Inject
    lateinit var favoriteRepository: FavoriteRepository

    @Inject
    lateinit var tagRepository : TagRepository

    @Inject
    lateinit var newsRepository: NewsRepository

    @Inject
    lateinit var readLater: ReadLaterRepository

    /**
     * Computed once per receiver instance, on first use in disableTagNotifications. The lazy
     * delegate defers reading config until after injection, since an initializer run at
     * construction would touch an uninitialized lateinit field.
     */
    private val editionId: String by lazy { selectedEditionId() }

    override fun onReceive(context: Context, intent: Intent) {
        // Must run before any branch below: every @Inject field is lateinit and would throw if
        // read before this call.
        ReceiverInjector.inject(this, context)
        when (intent.action) {
            "com.firebase.ACTION_NOTIFICATION_DISABLE" -> {
                (intent.getSerializableExtra("com.firebase.push.EXTRA_NOTIFICATION_TAG") as? TagContent)?.let {
                    disableTagNotifications(it, context)
                }
                // Runs whether or not the tag extra was present; a missing id extra falls back to
                // 0.
                cancelNotification(context, intent.getIntExtra("com.firebase.push.EXTRA_NOTIFICATION_ID", 0))
            }
            "com.firebase.ACTION_NOTIFICATION_SAVE_FAVORITE" -> {
                intent.getParcelableExtra<NotificationVO>("com.firebase.push.EXTRA_NOTIFICATION_VO")?.let { notification ->
                    if (notification.actionSelected == "ep_favorite") {
                        saveNewsFromNotification(context, notification.url)
                        cancelNotification(context, notification.idPush)
                    }
                }
            }
        }
    }

    private fun saveNewsFromNotification(context: Context, newsUrl: String) {
        val userId = LocationState.savedUserId()

        // An empty id counts the same as none: the user is sent to the read-later screen instead
        // of the article being saved directly.
        if (userId.isNullOrEmpty()) {
            openReadLater(context, newsUrl)
        } else {
            loadNewsDetail(context, newsUrl) { news ->
                saveNewsToReadLater(userId, newsUrl, context, news)
            }
        }
    }

    private fun saveNewsToReadLater(
        userId: String,
        newsUrl: String,
        context: Context,
        news: NewsDetail
    ) {
        // Missing source fields are sent as empty strings; the trailing lambda receives the
        // repository's success flag.
        readLater.insertToReadLater(
            userId = userId,
            newsUrl = newsUrl,
            newsId = news.source?.externalId ?: "",
            newsSource = news.source?.system ?: "",
            callback = NotificationHelper.forContext(context)
        ) { successState ->
            onReadLaterSaved(context, news, successState)
        }
    }

    private fun openReadLater(context: Context, newsUrl: String) {
        val intent = Intent(
            context,
            ReadLaterActivity::class.java
        ).apply {
            // Needed because a receiver's Context is not an Activity, so the activity has to start
            // in a new task.
            flags = Intent.FLAG_ACTIVITY_NEW_TASK
            putExtra("ARGUMENT_NEWS_URL", newsUrl)
        }
        context.startActivity(intent)
    }

    private fun loadNewsDetail(context: Context, newsUrl: String, newsDetail: (NewsDetail) -> Unit) {
        // The toast after the elvis shows only when getNew or the unwrap step yields null, because
        // subscribeBy itself returns a Disposable. Each emitted detail triggers one save through
        // notifyDetail, so an observable that emits twice saves twice.
        newsRepository.getNew("", newsUrl, cont = true)
            ?.let { ObservableHelper.unwrap(it) }
            ?.subscribeBy(
                onError = { throwable -> onSaveError(context, throwable) },
                onNext = { notifyDetail(newsDetail, it) }
            ) ?: showMessage(context, R.string.read_later_unsuccessful_saved)
    }

    private fun onReadLaterSaved(context: Context, news: NewsDetail, saved: Boolean) {
        if (saved) {
            showMessage(context, R.string.read_later_successful_saved)
            // A missing title is tracked as an empty string.
            eventTracker.trackTitle(news.title?.title ?: "")
        } else {
            showMessage(context, R.string.read_later_unsuccessful_saved)
        }
    }

    private fun notifyDetail(callback: (NewsDetail) -> Unit, detail: NewsDetail) {
        callback(detail)
    }

    private fun onSaveError(context: Context, throwable: Throwable) {
        showMessage(context, R.string.read_later_unsuccessful_saved)
    }


    private fun cancelNotification(context: Context, notificationId: Int) {
        val notificationManager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        notificationManager.cancel(notificationId)
    }

    private fun disableTagNotifications(tag: TagContent, context: Context) {
        // Skipped when no user id is stored, though an empty id still proceeds here. The
        // repository setting is turned off first, then the local flag in tagManager.
        LocationState.savedUserId()?.let {
            eventTracker.trackTag(tag.tagId, "0", tag.type, tagManager.create(editionId))
            tagRepository.setTagNotifications(it, NotificationSettings.defaultSettings(), tag, false,
                NotificationHelper.forContext(context))
            tagManager.setNotificationEnabled(tag.notificationId, false)
        }
    }

    private fun showMessage(context: Context, messageId: Int) {
        Toast.makeText(context, context.getString(messageId), Toast.LENGTH_LONG).show()
    }

    /**
     * Empty when no edition is selected.
     */
    private fun selectedEditionId() = config.selectedEdition?.idCAPI ?: ""
}
