/*
 * Calls manager.recoverEcid() once for each configJsonFlow emission and ignores the emitted value;
 * invoke stays suspended for as long as the flow keeps emitting.
 */
package app.analytics5

import com.nordetor.sdkanalytics.manager.AnalyticsManager
import com.nordetor.sdkanalytics.manager.adobeAnalytic.MyCustomEventListener

class ConfigJsonCollector(
    private val manager: AnalyticsManager
) {

    suspend operator fun invoke() {
        MyCustomEventListener.configJsonFlow
            .collect {
                manager.recoverEcid()
            }
    }
}
