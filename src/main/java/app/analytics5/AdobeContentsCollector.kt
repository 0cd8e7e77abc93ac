/*
 * Suspends until MyCustomEventListener.adobeContentsFlow emits, then returns that first value and
 * ignores later emissions.
 */
package app.analytics5

import com.nordetor.sdkanalytics.manager.adobeAnalytic.MyCustomEventListener
import kotlinx.coroutines.flow.first

class AdobeContentsCollector (
)   {

    suspend operator fun invoke()=MyCustomEventListener.adobeContentsFlow.first()
    }
