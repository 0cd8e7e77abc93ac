/*
 * Forwards each invocation to manager.setUpSdks() and adds no arguments or handling.
 */
package app.analytics5

import com.nordetor.sdkanalytics.manager.AnalyticsManager

class SetUpSdksAction(
    private val manager: AnalyticsManager
) {

    suspend operator fun invoke() {
        manager.setUpSdks()
    }
}
