/*
 * Suspend predicate that is true when any sdk entry of an SdkEventList has an eventName exactly
 * equal to the constructor's; an empty list gives false.
 */
package app.analytics5

import com.nordetor.sdkanalytics.model.SdkEventList

class EventNameMatcher (
    private val eventName: String
    ) : suspend (SdkEventList) -> Boolean {
        override suspend operator fun invoke(eventsList: SdkEventList) =hasSdkEvent(eventsList, eventName)
    }

    private fun hasSdkEvent(it: SdkEventList, eventName: String) =
        it.sdk.any { it.eventName == eventName }
