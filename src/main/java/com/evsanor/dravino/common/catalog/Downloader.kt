/*
 * Tracks and drives the download of one issue, identified by cid and date, against the shared
 * library catalog. State, progress and error are recomputed from the catalog item and pushed to
 * registered callbacks on the main thread. Bus listening starts when the first callback is added
 * and stops when the last one is removed. start() checks activation and authorization, then either
 * resumes an existing item or requests the issue from the server on an IO thread. pause() and
 * delete() act on the catalog item directly.
 */
package com.evsanor.dravino.common.catalog

import com.evsanor.dravino.android.core.Optional
import com.evsanor.dravino.android.core.catalog.Newspaper
import com.evsanor.dravino.android.core.configuration.AppConfiguration
import com.evsanor.dravino.android.core.events.DownloadEvent
import com.evsanor.dravino.android.core.mylibrary.MyLibraryCatalog
import com.evsanor.dravino.android.core.net.IssueService
import com.evsanor.dravino.android.core.net.exception.ResponseException
import com.evsanor.dravino.android.di.ServiceLocator
import com.evsanor.dravino.android.rx.RxBus
import com.evsanor.dravino.common.ActivationError
import com.evsanor.dravino.common.AuthorizationError
import com.evsanor.dravino.common.CannotPerformOperation
import com.evsanor.dravino.common.PublicationNotFound
import com.evsanor.dravino.common.ServerError
import com.evsanor.dravino.common.ServerErrorText
import io.reactivex.Completable
import java.util.Date
import java.util.concurrent.ConcurrentHashMap
import timber.log.Timber
import io.reactivex.schedulers.Schedulers
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable

/**
 * Each instance keeps its own callback set and bus subscriptions, tied to one cid and date pair.
 */
class Downloader(
    private val cid: String,
    private val date: Date,
    private val downloadEventsNotifier: DownloadEventsNotifier
) : Download {

    /**
     * A concurrent key set, so the main-thread loop can iterate it while other threads add or
     * remove callbacks.
     */
    private val callbacks = ConcurrentHashMap.newKeySet<Download.Callback>()
    /**
     * Holds both bus subscriptions; clear() disposes them but leaves the composite usable, so
     * listening can restart later.
     */
    private val subscription = CompositeDisposable()

    /**
     * State, progress and error use synchronized accessors so other threads read whole values;
     * updateState and runCallbacksOnMainThread overwrite all three together.
     */
    @get:Synchronized
    @set:Synchronized
    override var state: Download.DownloadState = Download.DownloadState.Stop

    @get:Synchronized
    @set:Synchronized
    override var progress: Int = 0

    @get:Synchronized
    @set:Synchronized
    override var error: Throwable? = null

    /**
     * Set by delete and reset by start, so a catalog item vanishing because of our own deletion is
     * not reported as PublicationNotFound.
     */
    @Volatile
    private var isRemoving = false

    /**
     * Seeds the fields from the catalog before any callback exists; false means no error can be
     * raised here.
     */
    init {
        updateState(false)
    }

    private fun notifyDownloadedList() = downloadEventsNotifier.notifyDownloadsChanged()

    /**
     * The flag is true only for a DownloadEvent matching this issue, and only such events can
     * produce PublicationNotFound.
     */
    private fun onDownloadEvent(isEventForSpecificIssue: Boolean) {
        updateState(isEventForSpecificIssue)
        runCallbacksOnMainThread(state, progress, error)
    }

    /**
     * Callbacks receive the arguments, not the fields, so a later update made before the main
     * thread runs cannot change what this notification reports.
     */
    @Synchronized
    private fun runCallbacksOnMainThread(state: Download.DownloadState, progress: Int, error: Throwable?) {
        this.state = state
        this.progress = progress
        this.error = error
        Completable.fromCallable {
            callbacks.forEach { it.onUpdate(state, progress, error) }
        }.subscribeOn(AndroidSchedulers.mainThread()).subscribe()
    }

    /**
     * Order of checks matters: Ready wins over Advice, and Downloading over Paused. For example,
     * an item that is both downloading and paused maps to Progress, and a missing item maps to
     * Stop with progress 0.
     */
    @Synchronized
    fun updateState(isDownloadEvent: Boolean) {
        val item = ServiceLocator.getInstance().myLibraryCatalog.findItem(cid, date)
        val state = when {
            item == null -> Download.DownloadState.Stop
            item.isReady -> Download.DownloadState.Ready
            item.isAdvice -> Download.DownloadState.Stop
            item.isDownloading -> Download.DownloadState.Progress
            item.isPaused || item.isSemiReady -> Download.DownloadState.Pause
            else -> Download.DownloadState.Stop
        }

        this.state = state
        this.progress = item?.progress ?: 0
        // The error is set only when the item is missing, the trigger was a matching event and no
        // removal is underway; otherwise it is cleared, so any earlier error is dropped.
        this.error = if (item == null && isDownloadEvent && !isRemoving)
            PublicationNotFound()
        else
            null
    }

    private fun startListeningDownloadUpdates() {
        // Both cid and issue date must match; events with a null item never pass, because cid is
        // non-null.
        subscription.add(RxBus.getDefault().observerFor(DownloadEvent::class.java)
            .filter { it.item?.cid == cid && it.item?.issueDate == date }.subscribe {
                onDownloadEvent(true)
            })

        // Any catalog change triggers a recompute, but never with an error.
        subscription.add(RxBus.getDefault().observerFor(MyLibraryCatalog.MyLibraryEvent::class.java)
            .subscribe {
                onDownloadEvent(false)
            })
    }

    private fun stopListeningDownloadUpdates() {
        subscription.clear()
    }

    @Synchronized
    override fun addCallback(callback: Download.Callback) {
        // The state is refreshed first so the new callback gets current values at once, on the
        // caller's thread rather than the main thread.
        updateState(false)

        // Checked before adding, so the bus subscriptions are made only for the first callback.
        if (callbacks.isEmpty()) {
            startListeningDownloadUpdates()
        }
        callbacks.add(callback)

        callback.onUpdate(state, progress, error)
    }

    override fun cancel() {
        delete()
    }

    fun delete() {
        // Set before deleting, so that events caused by the removal are not turned into errors.
        isRemoving = true
        ServiceLocator.getInstance().myLibraryCatalog.findItem(cid, date)?.delete()
        // Reports Stop with progress 0 whether or not an item existed.
        runCallbacksOnMainThread(Download.DownloadState.Stop, 0, null)
        notifyDownloadedList()
    }

    override fun pause() {
        // Only a downloading item is paused. An existing item that is not downloading keeps its
        // state and gets CannotPerformOperation, and a missing item reports Stop with
        // PublicationNotFound.
        ServiceLocator.getInstance().myLibraryCatalog.findItem(cid, date)?.let {
            if (it.isDownloading) {
                it.pauseDownloading(false)
                runCallbacksOnMainThread(Download.DownloadState.Pause, progress, null)
            } else {
                runCallbacksOnMainThread(state, progress, CannotPerformOperation())
            }
        } ?: runCallbacksOnMainThread(Download.DownloadState.Stop, 0, PublicationNotFound())
    }

    @Synchronized
    override fun removeAllCallbacks() {
        callbacks.clear()
        stopListeningDownloadUpdates()
    }

    @Synchronized
    override fun removeCallback(callback: Download.Callback) {
        callbacks.remove(callback)
        if (callbacks.isEmpty()) {
            stopListeningDownloadUpdates()
        }
    }

    override fun start() {
        isRemoving = false
        // A null result ends start with ActivationError and no further work.
        val service = com.google.android.libraries.places.internal.a_2.f()
        if (service == null) {
            runCallbacksOnMainThread(Download.DownloadState.Stop, 0, ActivationError())
            return
        }

        // Refuses with AuthorizationError only when all of these hold: JWT auth, an unregistered
        // user, and a hotzone that is disabled or expired. Expiration is in seconds; with
        // expiration 1000 and now 1000 it counts as expired because of <=.
        ServiceLocator.getInstance().hotzoneController.let { hotzoneController ->
            if (ServiceLocator.getInstance().appConfiguration.sdkSettings.authType == AppConfiguration.SDKAuthType.JWT
                && !service.isRegisteredUser
                && (!hotzoneController.isEnabled
                    || hotzoneController.lastStatus.radiantExpiration <= System.currentTimeMillis() / 1000)
            ) {
                runCallbacksOnMainThread(Download.DownloadState.Stop, this@Downloader.progress, AuthorizationError())
                return@start
            }
        }

        val catalog = ServiceLocator.getInstance().myLibraryCatalog
        val item = catalog.findItem(cid, date)
        // An existing real, non-advice item is never requested again: a paused or semi-ready item
        // that is not ready resumes, and any other such item reports Ready.
        if (item != null && !item.isVirtual && !item.isAdvice) {
            if (!item.isReady && (item.isPaused || item.isSemiReady)) {
                item.resumeDownloading()
            } else {
                runCallbacksOnMainThread(Download.DownloadState.Ready, this@Downloader.progress, null)
            }
            return
        }

        // requestIssue runs synchronously inside the subscriber, so observeOn moves it onto the IO
        // scheduler.
        ServiceLocator.getInstance().newspaperProvider
            .getNewspaperObs(cid)
            .observeOn(Schedulers.io())
            .subscribe({ optional: Optional<Newspaper> ->
                if (optional.value != null) {
                    try {
                        val response = IssueService.requestIssue(cid, date, false, service, null, false)
                        response.setOpenOnReady(false)
                        // The description "IssueBuyingRequired" forces code 3; otherwise the
                        // "result" string is parsed. A missing result gives null, and a
                        // non-numeric one throws, which lands in the Throwable catch.
                        val testCode = when (response.responseInfo.get("result-description")) {
                            "IssueBuyingRequired" -> 3
                            else -> (response.responseInfo.get("result") as String?)?.toInt()
                        }

                        // 0 refreshes messages, then starts a manual download of the item the
                        // request produced, with mobile data allowed; if that item is absent,
                        // CannotPerformOperation. Codes 3 and 10 mean authorization; any other
                        // code, for example 7, becomes ServerError(7).
                        when (testCode) {
                            0 -> {
                                catalog.getMessages(service)
                                catalog.findItem(cid, date)?.run {
                                    setAllowMobileInternetDownload(true)
                                    manualDownload()
                                    notifyDownloadedList()
                                } ?: run {
                                    runCallbacksOnMainThread(Download.DownloadState.Stop, this@Downloader.progress, CannotPerformOperation())
                                }
                            }
                            3, 10 -> runCallbacksOnMainThread(Download.DownloadState.Stop, this@Downloader.progress, AuthorizationError())
                            null -> runCallbacksOnMainThread(Download.DownloadState.Stop, this@Downloader.progress, ServerErrorText("Wrong Response"))
                            else -> runCallbacksOnMainThread(Download.DownloadState.Stop, this@Downloader.progress, ServerError(testCode))
                        }
                    } catch (e: ResponseException) {
                        Timber.e(e)
                        runCallbacksOnMainThread(Download.DownloadState.Stop, progress, ServerError(e.responseErrorCode))
                    } catch (e: Throwable) {
                        Timber.e(e)
                        runCallbacksOnMainThread(Download.DownloadState.Stop, progress, e)
                    }
                } else {
                    // An empty Optional means no newspaper exists for this cid.
                    runCallbacksOnMainThread(Download.DownloadState.Stop, this@Downloader.progress, PublicationNotFound())
                }
            }, { e: Throwable ->
                Timber.e(e)
                runCallbacksOnMainThread(Download.DownloadState.Stop, this@Downloader.progress, e)
            })
    }
}
