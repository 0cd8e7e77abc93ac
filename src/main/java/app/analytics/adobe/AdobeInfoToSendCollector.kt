/*
 * Suspends until adobeInfoToSendFlow holds a non-null value, then returns that value.
 */
package app.analytics.adobe

import com.nordetor.sdkanalytics.manager.adobeAnalytic.MyCustomEventListener
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.first

suspend fun collectAdobeInfoToSend() = MyCustomEventListener.adobeInfoToSendFlow.filterNotNull().first()
