package app.analytics.adobe

import com.nordetor.sdkanalytics.manager.adobeAnalytic.MyCustomEventListener
import t50.f1_2
import t50.t0_2

/**
 * Called from sendAdobeConsents within a 3-second timeout, after its tracking action.
 */
suspend fun collectAdobeInfoToSend() = f1_2.l(t0_2(MyCustomEventListener.adobeInfoToSendFlow, 0))
