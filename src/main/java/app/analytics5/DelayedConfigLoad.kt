/*
 * Waits one second, then calls manager.getConfig(); if the caller is cancelled during the wait,
 * the call is skipped.
 */
package app.analytics5

import com.nordetor.sdkanalytics.manager.AnalyticsManager
import kotlinx.coroutines.delay

class DelayedConfigLoad(private val manager: AnalyticsManager){
    suspend operator fun invoke() {
        delay(1000)
        manager.getConfig()
        }
    }
