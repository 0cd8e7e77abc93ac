/*
 * Waits for a later custom-event message whose decoded event list names the given event, then
 * hands that list's matching events to the SDKs the manager holds. The message current at the call
 * is read first and skipped. Each later message is decoded with the manager's eventGson into an
 * SdkEventList, and delivery follows the order of analyticsSdks.
 */
package app.analytics5

import com.nordetor.sdkanalytics.manager.AnalyticsManager
import com.nordetor.sdkanalytics.manager.adobeAnalytic.MyCustomEventListener
import com.nordetor.sdkanalytics.model.SdkEventList
import app.richtext.isNamedEvent
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.dropWhile
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map

class SendEventsAction(
    private val manager:AnalyticsManager,
    private val eventName: String
    ) {
        /**
         * A StateFlow replays its current value to a new collector, which is why the captured
         * message must be dropped. dropWhile stops skipping at the first different message, so a
         * later repeat of the original message is still decoded. Lists that lack the event are
         * passed over, and invoke stays suspended until one contains it.
         */
        suspend operator fun invoke(){
            // Wait for a message other than the current one, then for an event list containing the event
            val eventList = MyCustomEventListener.messageFlow
                .value
                .let { message ->
                    MyCustomEventListener
                        ._messageFlow
                        .asStateFlow()
                        .dropWhile(MessageMatcher(message))
                }
                .map { message -> manager.toSdkEventList(message) }
                .first(EventNameMatcher(eventName))
            // An analytic that matches none of the four names falls through the when, which has no
            // else, and receives nothing.
            manager.analyticsSdks
                .forEach { analytic ->
                    when {
                        // Inside a branch, an event is sent only when the analytic's class simple
                        // name starts with event.name, ignoring case. For example, a class
                        // GFKAnalytic receives an event named "gfk" but not one named "comscore",
                        // and one analytic can receive several events from the same list.
                        analytic.isNamedEvent("GFKAnalytic") ->
                            eventList.sdk.forEach { event ->
                                if (analytic::class.simpleName?.startsWith(
                                        event.name,
                                        ignoreCase = true
                                    ) == true
                                )
                                    analytic.send(event)
                            }

                        // Uses the same class-name prefix test as the GFK branch, for analytics
                        // that match "ComScoreAnalytic".
                        analytic.isNamedEvent("ComScoreAnalytic") ->
                            eventList.sdk.forEach { event ->
                                if (analytic::class.simpleName?.startsWith(
                                        event.name,
                                        ignoreCase = true
                                    ) == true
                                )
                                    analytic.send(event)
                            }

                        // Uses the same prefix test for analytics that match "GalrerelAnalytic".
                        analytic.isNamedEvent("GalrerelAnalytic") ->
                            eventList.sdk.forEach { event ->
                                if (analytic::class.simpleName?.startsWith(
                                        event.name,
                                        ignoreCase = true
                                    ) == true
                                )
                                    analytic.send(event)
                            }

                        // Uses the same prefix test for analytics that match "AdobeAnalytic".
                        analytic.isNamedEvent("AdobeAnalytic") ->
                            eventList.sdk.forEach { event ->
                                if (analytic::class.simpleName?.startsWith(
                                        event.name,
                                        ignoreCase = true
                                    ) == true
                                )
                                    analytic.send(event)
                            }
                    }
                    }
            }
        }

/** The event list that an Adobe custom-event message (JSON) carries for the SDKs. */
private fun AnalyticsManager.toSdkEventList(message: String?): SdkEventList =
    eventGson.fromJson(message, SdkEventList::class.java)
