/*
 * Sends handled exceptions to Firebase Crashlytics, except when the app runs in SDK mode. Any
 * error thrown while recording is only logged through Timber, so reporting never throws back to
 * the caller.
 */
package com.evsanor.dravino.android.core.crashreporting

import com.evsanor.dravino.android.core.configuration.AppConfiguration
import timber.log.Timber
import com.google.firebase.crashlytics.FirebaseCrashlytics as ErrorLogger

class FabricCrashReportService(private val appConfiguration: AppConfiguration) :
    CrashReportService {

    override fun sendHandledException(e: Throwable) {
        try {
            if (!appConfiguration.appMode.isSdkMode) {
                ErrorLogger.getInstance().recordException(e)
            }
        } catch (t: Throwable) {
            Timber.Forest.e(t)
        }
    }
}
