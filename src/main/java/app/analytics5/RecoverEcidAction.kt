/*
 * Forwards each invocation to manager.recoverEcid() and adds nothing around the call.
 */
package app.analytics5

import com.nordetor.sdkanalytics.manager.AnalyticsManager

class RecoverEcidAction(
    private val manager: AnalyticsManager
    ) {

    suspend operator fun invoke() {
        manager.recoverEcid()
    }
    }
