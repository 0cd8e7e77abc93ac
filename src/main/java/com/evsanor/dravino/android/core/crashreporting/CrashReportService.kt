package com.evsanor.dravino.android.core.crashreporting

/**
 * Reports an exception the kit caught and handled; ServiceModule binds FabricCrashReportService.
 */
interface CrashReportService {
    fun sendHandledException(e: Throwable)
}
