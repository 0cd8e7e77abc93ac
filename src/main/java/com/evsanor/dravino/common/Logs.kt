/*
 * Packs the device logs, uploads the packed file and gives the caller the resulting URL along with
 * a text block of device and app details. getLogs runs packing and upload on the io scheduler and
 * delivers the result on the Android main thread. On success, processSuccess adds the details; any
 * error in packing or upload reaches the callback directly with a null URL and null details.
 */
package com.evsanor.dravino.common

import android.os.Build
import com.evsanor.dravino.android.core.logger.LogPacker
import com.evsanor.dravino.android.core.net.LogsUploadService
import com.evsanor.dravino.android.di.ServiceLocator
import com.evsanor.dravino.common.callback.LogsCallback
import timber.log.Timber
import java.io.File
import io.reactivex.schedulers.Schedulers
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.internal.observers.ConsumerSingleObserver

class Logs {
    /**
     * Reads the details from the ServiceLocator singleton; trimIndent strips the template's shared
     * leading whitespace.
     */
    private fun getAdditionalInfo(): String {
        return ServiceLocator.getInstance().generalInfo.let { generalInfo ->
            ServiceLocator.getInstance().userSettings.let { userSettings ->
                """
                Model: ${generalInfo.systemManufacturer} ${generalInfo.systemModel}
                Android Version: ${Build.VERSION.RELEASE}
                Device ID: ${generalInfo.deviceId}
                Push token: ${userSettings.pushId}
                Package ID: ${generalInfo.packageName}
            """
            }
        }
                .trimIndent()
    }

    // Packs the logs in the background, uploads them and reports the resulting URL on the main thread
    fun getLogs(callback: LogsCallback) {
        // flatMap chains the upload onto the packed file, so the upload only starts after packing
        // succeeds.
        LogPacker.getLogs().subscribeOn(Schedulers.io()).flatMap { file: File -> LogsUploadService().uploadLogs(file) }
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(ConsumerSingleObserver({ logsUrl: String -> processSuccess(callback, logsUrl) }, { error: Throwable -> callback.onComplete(null, null, error) }))
    }

    private fun processSuccess(callback: LogsCallback, logsUrl: String?) {
        // If building the details or the callback itself throws, the error is logged and the
        // callback is called again with it, so it can receive two calls.
        try {
            callback.onComplete(logsUrl, getAdditionalInfo(), null)
        } catch (e: Throwable) {
            Timber.e(e)
            callback.onComplete(null, null, e)
        }
    }
}
