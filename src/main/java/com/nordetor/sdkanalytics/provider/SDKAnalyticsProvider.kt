/*
 * Keeps one SDKAnalyticsProvider per process through double-checked locking, and builds its
 * AnalyticsManager lazily, on first access.
 */
package com.nordetor.sdkanalytics.provider

import android.content.Context
import com.nordetor.sdkanalytics.manager.AnalyticsManager

/** Holds the process's one AnalyticsManager, made on first use with the application context. */
class SDKAnalyticsProvider private constructor(@JvmField val a: Context) {
    val analyticsManager: AnalyticsManager by lazy { AnalyticsManager(a) }

    companion object {
        @Volatile
        private var instance: SDKAnalyticsProvider? = null

        @JvmStatic
        fun create(context: Context): SDKAnalyticsProvider =
            instance ?: synchronized(this) {
                // A second check under the lock stops two threads from both creating an instance;
                // storing the application context means the singleton never holds an activity.
                instance ?: SDKAnalyticsProvider(context.applicationContext).also { instance = it }
            }
    }
}
