/*
 * Checks the Play update service for a newer app version when constructed, and starts an immediate
 * or flexible in-app update flow when one is available and the user was not asked within the last
 * four days. The constructor shares one lazily built update component across instances, requests
 * update info and registers this object as an install-state listener, which onDestroy must remove
 * again. The owning activity forwards onResume and onActivityResult, and onStateUpdate shows a
 * restart snackbar when a flexible download completes or an error snackbar when installation
 * fails. currentType links the flow chosen in startUpdate to what onResume checks later.
 */
package com.evsanor.dravino.android.core

import android.app.Activity
import android.content.Context
import android.graphics.Color
import android.text.TextUtils
import android.util.Log
import android.view.View
import com.google.android.gms.tasks.TaskCompletionSource
import com.google.android.gms.tasks.Tasks
import com.google.android.material.snackbar.SnackbarContentLayout
import com.google.android.play.core.install.InstallException
import com.google.android.play.core.install.InstallState
import com.evsanor.dravino.android.R
import com.evsanor.dravino.android.core.configuration.UserSettings
import com.evsanor.dravino.android.di.ServiceLocator
import com.evsanor.dravino.android.publications.books.view.ToolsIconClickListener
import playcomponent.AppUpdateComponent
import playcontext.AppUpdateSource
import playinstall.InstallStateInfo
import playinstall.InstallStateListener
import playlog.PlayCoreLogger
import playservice.UpdateManagerClient
import playupdate.AppUpdateHolder
import playupdate.AppUpdateInfo
import playupdate.AppUpdateManager
import playupdate.AppUpdateManagerImpl
import playupdate.AppUpdateOptions
import playupdate.CompleteUpdateTask
import playupdate.InstallStateManager
import snackbar.Snackbar
import timber.log.Timber

/**
 * Holds the activity for its whole life, since it launches flows and finds snackbar anchors
 * through it, and stays referenced by the listener registry until onDestroy runs.
 */
class UpdateManager(activity: Activity) : InstallStateListener<InstallState> {

    /**
     * Request code passed to startIntentSenderForResult; onActivityResult only reacts to results
     * carrying this code.
     */
    private val UPDATE_REQUEST_CODE = 500
    /**
     * 4 * 24 * 60 * 60 * 1000 = 345,600,000 ms, which still fits in an Int; canAskNow compares the
     * time since the last prompt against it.
     */
    private val FOUR_DAYS_IN_MILLIS = 4 * 24 * 60 * 60 * 1000
    private val appUpdateManager: AppUpdateManager
    private val settings: UserSettings = ServiceLocator.getInstance().userSettings

    /**
     * Threshold for updates of priority 3 or less: at 20 or more days of staleness the immediate
     * flow is preferred over the flexible one.
     */
    private val maxClientVersionStalenessDays = 20

    private var parentActivity: Activity = activity
    // 0: flexible, 1: immediate
    private var currentType: Int = 0

    /**
     * The component must exist before the manager is taken from it, and the update info request is
     * issued before this object registers as a listener; the success callback runs only when that
     * task completes.
     */
    init {
        val context: Context = parentActivity
        // Creates the process-wide component once under the class lock, so concurrent constructors
        // share a single instance and later calls reuse it.
        val component = synchronized(AppUpdateHolder::class.java) {
            if (AppUpdateHolder.component == null) {
                val applicationContext = context.applicationContext
                // Falls back to the given context if applicationContext is null.
                AppUpdateHolder.component = AppUpdateComponent(
                    AppUpdateSource(applicationContext ?: context, false)
                )
            }
            AppUpdateHolder.component
        }
        appUpdateManager = (component.provider as UpdateManagerClient).provide() as AppUpdateManager
        val appUpdateInfoTask = (appUpdateManager as AppUpdateManagerImpl).requestUpdateInfo()

        // Priority above 3 prefers the immediate flow and falls back to flexible. Otherwise, for
        // example priority 2 with staleness 25 days, 25 >= 20 picks immediate if its pending
        // intent exists, while staleness null or 10 days picks flexible. If neither pending intent
        // exists, no flow starts.
        appUpdateInfoTask.addOnSuccessListener { appUpdateInfo ->
            // 2: an update is available
            if (canAskNow() && appUpdateInfo.updateAvailability == 2) {
                // Called as soon as asking is allowed and an update exists, even when no flow ends
                // up starting below.
                settings.askForUpdate()
                if (appUpdateInfo.updatePriority > 3) {
                    if (appUpdateInfo.getPendingIntent(AppUpdateOptions.defaultOptions(1)) != null) {
                        startUpdate(appUpdateInfo, 1)
                    } else if (appUpdateInfo.getPendingIntent(AppUpdateOptions.defaultOptions(0)) != null) {
                        startUpdate(appUpdateInfo, 0)
                    }
                } else {
                    val clientVersionStalenessDays = appUpdateInfo.clientVersionStalenessDays
                    if (clientVersionStalenessDays != null &&
                        clientVersionStalenessDays >= maxClientVersionStalenessDays &&
                        appUpdateInfo.getPendingIntent(AppUpdateOptions.defaultOptions(1)) != null) {
                        startUpdate(appUpdateInfo, 1)
                    } else if (appUpdateInfo.getPendingIntent(AppUpdateOptions.defaultOptions(0)) != null) {
                        startUpdate(appUpdateInfo, 0)
                    }
                }
            }
        }

        val updateManagerImpl = appUpdateManager as AppUpdateManagerImpl
        // The manager lock is taken before the registry lock here and in onDestroy; keeping that
        // same order in both places stops two threads from holding the locks in opposite order.
        synchronized(updateManagerImpl) {
            val registry = updateManagerImpl.listenerRegistry
            synchronized(registry) {
                registry.logger.info("registerListener")
                registry.listeners.add(this)
                registry.onListenersChanged()
            }
        }
    }

    /**
     * Mirrors the registration in init; without it the registry keeps a reference to this object
     * and its activity after the screen is gone.
     */
    fun onDestroy() {
        val updateManagerImpl = appUpdateManager as AppUpdateManagerImpl
        synchronized(updateManagerImpl) {
            val registry = updateManagerImpl.listenerRegistry
            synchronized(registry) {
                registry.logger.info("unregisterListener")
                registry.listeners.remove(this)
                registry.onListenersChanged()
            }
        }
    }

    /**
     * Requests fresh info on every resume: a flexible download that finished in the background
     * gets its restart snackbar, and an immediate flow left in progress is relaunched.
     */
    fun onResume() {
        (appUpdateManager as AppUpdateManagerImpl).requestUpdateInfo().addOnSuccessListener { appUpdateInfo ->
            when (currentType) {
                0 -> {
                    // 11: download finished
                    if (appUpdateInfo.installStatus == 11) {
                        flexibleUpdateDownloadCompleted()
                    }
                }
                1 -> {
                    // 3: an update flow is already in progress
                    if (appUpdateInfo.updateAvailability == 3) {
                        startUpdate(appUpdateInfo, 1)
                    }
                }
            }
        }
    }

    /**
     * Only statuses 11 and 5 are handled and every other status is ignored; the cast assumes the
     * registry delivers InstallStateInfo instances.
     */
    override fun onStateUpdate(installState: InstallState) {
        installState as InstallStateInfo
        when (installState.installStatus) {
            // downloaded
            11 -> flexibleUpdateDownloadCompleted()
            // failed
            5 -> {
                // The view with id title is the snackbar anchor, so the activity's layout must
                // contain it.
                val view = parentActivity.findViewById<View>(R.id.title)
                Snackbar.make(
                    view,
                    view.resources.getText(R.string.update_failed),
                    -2
                ).apply {
                    (this.view.getChildAt(0) as SnackbarContentLayout).messageView.setTextColor(
                        Color.WHITE
                    )
                    show()
                }
                Timber.e("Update installation failed with result code: ${installState.errorCode}")
            }
        }
    }

    /**
     * Only logs non-OK results for the update request code; it neither retries nor changes
     * currentType.
     */
    fun onActivityResult(requestCode: Int, resultCode: Int) {
        if (requestCode == UPDATE_REQUEST_CODE) {
            if (resultCode != Activity.RESULT_OK) {
                Timber.e("Application update flow failed with result code: $resultCode")
            }
        }
    }

    /**
     * False without network. A stored time of 0 means never asked, so the prompt is allowed;
     * otherwise more than 345,600,000 ms must have passed, so a prompt 5 days ago passes and one 3
     * days ago doesn't.
     */
    private fun canAskNow(): Boolean {
        if (!NetworkConnectionManager.isNetworkAvailable()) return false

        return if (settings.lastTimeAskedForAppVersionUpdate() == 0L) {
            true
        } else {
            System.currentTimeMillis() - settings.lastTimeAskedForAppVersionUpdate() > FOUR_DAYS_IN_MILLIS
        }
    }

    /**
     * Restart action of the download snackbar. Without a service connection it logs error -9 and
     * builds a failed task; otherwise it logs completeUpdate for the package and posts a
     * completion task, wrapping the install-service request, on the connection's handler.
     */
    private fun onRestartClick(view: View) {
        val updateManagerImpl = appUpdateManager as AppUpdateManagerImpl
        val packageName = updateManagerImpl.context.packageName
        val installService = updateManagerImpl.installService
        val connection = installService.serviceConnection
        if (connection == null) {
            // -9: the install service is not available
            val args = arrayOf<Any>(-9)
            val logger = InstallStateManager.logger
            if (Log.isLoggable("PlayCore", 6)) {
                Log.e("PlayCore", PlayCoreLogger.format(logger.tag, "onError(%d)", *args))
            }
            Tasks.forException<Void>(InstallException(-9))
            return
        }
        InstallStateManager.logger.info("completeUpdate(%s)", packageName)
        val source = TaskCompletionSource<Void>()
        val request = CompleteUpdateTask(installService, source, source, packageName, 1)
        val post = CompleteUpdateTask(connection, source, source, request, 2)
        connection.handler().post(post)
        source.task
    }

    /**
     * Launches the flow only when the pending intent for the chosen type exists and this info's
     * flow was not used yet. currentType is updated either way, so onResume checks for the type
     * chosen last.
     */
    private fun startUpdate(appUpdateInfo: AppUpdateInfo, type: Int) {
        val options = AppUpdateOptions.defaultOptions(type)
        // The pending intent of an update info may launch the flow only once
        if (parentActivity != null && appUpdateInfo != null &&
            appUpdateInfo.getPendingIntent(options) != null && !appUpdateInfo.flowUsed) {
            // Marked before launching so a second call with the same info can't start the flow
            // again.
            appUpdateInfo.flowUsed = true
            parentActivity.startIntentSenderForResult(
                appUpdateInfo.getPendingIntent(options).intentSender,
                UPDATE_REQUEST_CODE,
                null,
                0,
                0,
                0,
                null
            )
        }
        currentType = type
    }

    /**
     * Builds the snackbar action by hand on its content layout: a non-empty restart text shows the
     * action and wraps the restart listener in ToolsIconClickListener, while an empty text hides
     * it and clears its click listener.
     */
    private fun flexibleUpdateDownloadCompleted() {
        val view = parentActivity.findViewById<View>(R.id.title)
        val snackbar = Snackbar.make(
            view,
            view.resources.getText(R.string.update_downloaded),
            -2
        )
        val restartListener = View.OnClickListener { clickedView -> onRestartClick(clickedView) }
        val text = snackbar.context.getText(R.string.restart)
        val layout = snackbar.view
        val actionView = (layout.getChildAt(0) as SnackbarContentLayout).actionView
        if (!TextUtils.isEmpty(text)) {
            snackbar.hasAction = true
            actionView.visibility = View.VISIBLE
            actionView.text = text
            actionView.setOnClickListener(ToolsIconClickListener(18, snackbar, restartListener))
        } else {
            actionView.visibility = View.GONE
            actionView.setOnClickListener(null)
            snackbar.hasAction = false
        }
        (layout.getChildAt(0) as SnackbarContentLayout).actionView.setTextColor(
            Color.WHITE
        )
        snackbar.show()
    }
}
