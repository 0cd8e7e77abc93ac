/*
 * Gates opening a library item behind its download license. Items that have not expired, or all
 * items when the OEM check is off, pass straight away. When offline, an expired item only gets a
 * dialog. Otherwise the license is renewed on an IO thread behind a progress dialog. A renewed
 * item that is still expired sends the user to order the issue. A "lasttime" preference holds the
 * latest time seen, so a clock set back counts as expiry.
 */
package com.evsanor.dravino.android.core

import android.app.Activity
import android.content.Context
import androidx.appcompat.app.AlertDialog
import com.evsanor.dravino.android.BaseActivity
import com.evsanor.dravino.android.R
import com.evsanor.dravino.android.core.mylibrary.MyLibraryItem
import com.evsanor.dravino.android.core.net.DownloadLicenseService
import com.evsanor.dravino.android.core.net.exception.ResponseException
import com.evsanor.dravino.android.di.ServiceLocator
import com.evsanor.dravino.android.view.rx.RxProgressDialog
import java.util.Calendar
import kotlin.jvm.JvmStatic
import timber.log.Timber
import io.reactivex.schedulers.Schedulers
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.Single
import io.reactivex.internal.observers.BiConsumerSingleObserver

object CheckLicenseHelper {

    @JvmStatic
    fun checkDownloadLicense(
        activity: Activity,
        subscription: CompositeDisposable?,
        newspaper: NewspaperIssueDescription,
        onPermissionGranted: () -> Unit
    ) {

        // Issues that are not MyLibraryItem get no callback at all.
        if (newspaper is MyLibraryItem) {
            if (!ServiceLocator.getInstance().appConfiguration.oemParams.checkDownloadLicense || !isExpired(newspaper, activity)) {
                onPermissionGranted()
                return
            }

            if (!NetworkConnectionManager.isNetworkAvailable()) {
                AlertDialog.Builder(activity, R.style.Theme_Dravino_Info_Dialog_Alert)
                    .setTitle(R.string.read_expired_offline)
                    .setPositiveButton(R.string.btn_ok) { dialog, _ -> dialog.dismiss() }
                    .show()
                return
            }

            // Renews the license in the background, logging any failure
            val single = Single.fromCallable { DownloadLicenseService.renewDownloadLicense(newspaper) }
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .compose(RxProgressDialog(activity)).doOnError { throwable: Throwable ->
                    Timber.tag("checkAccessPermission")
                    Timber.e(throwable)
                }

            // The callback runs on the main thread. A renewed item that is valid grants
            // permission. One that is still expired starts an order for the same cid and date, and
            // permission follows only if the order completes.
            val subscribe = BiConsumerSingleObserver({ renewedItem: MyLibraryItem?, throwable: Throwable? ->
                val issue = newspaper
                if (renewedItem != null) {
                    if (isExpired(renewedItem, activity)) {
                        val digitalService =
                            ServiceLocator.getInstance().serviceManager.getByName(renewedItem.serviceName)
                        // The activity must be a BaseActivity, since it is cast here.
                        ServiceLocator.getInstance().getOrderService(activity as BaseActivity)
                            .setCid(issue.cid)
                            .setDate(issue.issueDate)
                            .setService(digitalService)
                            .setOnOrderCompleteListener { completed ->
                                if (completed) onPermissionGranted()
                            }
                            .orderNewspaper()
                    } else {
                        onPermissionGranted()
                    }
                }

                if (throwable != null) {
                    Timber.tag("checkAccessPermission")
                    Timber.e(throwable)

                    // Only response errors with a non-empty message are shown to the user; the
                    // rest are just logged.
                    if (throwable is ResponseException) {
                        if (!throwable.message.isNullOrEmpty()) {
                            AlertDialog.Builder(
                                activity,
                                R.style.Theme_Dravino_Info_Dialog_Alert
                            )
                                .setTitle(throwable.message)
                                .setPositiveButton(R.string.btn_ok) { dialog, _ -> dialog.dismiss() }
                                .show()
                        }
                    }
                }
            })

            single.subscribe(subscribe)
            // The observer is added so the caller can dispose it with its own lifecycle.
            subscription?.add(subscribe)
        }
    }

    @JvmStatic
    fun isClockCompromised(context: Context): Boolean {
        // True when the stored time is later than now, meaning the clock went back. With nothing
        // stored it returns false.
        return lastTimeUsed(context) > System.currentTimeMillis()
    }

    private fun isExpired(item: MyLibraryItem, context: Context): Boolean {
        // A null expiration date leaves only the clock check.
        return ((item.expirationDate != null && item.expirationDate.before(Calendar.getInstance().time))
                || isClockCompromised(context))
    }

    private fun lastTimeUsed(context: Context): Long {
        val preferences = context.getSharedPreferences("lasttime", Context.MODE_PRIVATE)
        return preferences.getLong("_", System.currentTimeMillis())
    }

    @JvmStatic
    fun snapshotlastTimeUsed(context: Context) {
        val preferences = context.getSharedPreferences("lasttime", Context.MODE_PRIVATE)
        val editor = preferences.edit()
        // Taking the max keeps the stored time from ever going down. For example, stored 1000 and
        // now 900 keeps 1000, so a later check at 950 reports the clock as compromised.
        editor.putLong("_", Math.max(lastTimeUsed(context), System.currentTimeMillis()))
        editor.apply()
    }
}
