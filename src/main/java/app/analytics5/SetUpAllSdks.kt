/*
 * Calls setUp on each SDK in manager.analyticsSdks in list order, passing the manager's
 * application and context and the environment, or UNSPECIFIED when it is null; an exception from
 * one setUp stops the rest.
 */
package app.analytics5

import com.nordetor.sdkanalytics.manager.AnalyticsManager
import com.nordetor.sdkanalytics.model.AnalyticEnvironment

class SetUpAllSdks(
    private val manager: AnalyticsManager
) {

    suspend operator fun invoke() {
        manager.analyticsSdks
            .forEach {
                it.setUp(
                    manager.application,
                    manager.environment ?: AnalyticEnvironment.UNSPECIFIED,
                    manager.context
                )
            }
    }
}
