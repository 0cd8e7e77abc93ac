package com.evsanor.dravino.android.core.crashreporting

import com.evsanor.dravino.android.core.configuration.AppConfiguration
import com.google.firebase.crashlytics.FirebaseCrashlytics
import timber.log.Timber

class FabricCrashReportService(private val appConfiguration: AppConfiguration) :
    CrashReportService {

    override fun sendHandledException(e: Throwable) {
        try {
            // No report is sent in SDK mode. Any failure while reporting is only logged, so this
            // call never throws.
            if (!appConfiguration.appMode.isSdkMode) {
                FirebaseCrashlytics.getInstance().recordException(e)
            }
        } catch (t: Throwable) {
            Timber.Forest.e(t)
        }
    }
}
