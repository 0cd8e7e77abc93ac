/*
 * Sets up only the one GFKAnalytic it is given, using the manager's application, context and
 * environment, and passes AnalyticEnvironment.UNSPECIFIED when the manager's environment is null.
 */
package app.analytics5

import com.nordetor.sdkanalytics.manager.AnalyticsManager
import com.nordetor.sdkanalytics.model.AnalyticEnvironment
import com.nordetor.sdkanalytics.manager.gfkAnalytic.GFKAnalytic

class GfkSetUpAction(
    private val manager: AnalyticsManager,
    private val analytic: GFKAnalytic
) {

    suspend operator fun invoke() {
        analytic.setUp(
            manager.application,
            manager.environment ?: AnalyticEnvironment.UNSPECIFIED,
            manager.context
        )
    }
}
