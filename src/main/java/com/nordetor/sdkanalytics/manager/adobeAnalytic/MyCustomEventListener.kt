/*
 * Receives rules-engine response events and republishes two strings from their consequence detail
 * as observable state. hear() walks eventData.triggeredconsequence.detail, and when both message
 * and config are strings it stores them in messageFlow and configJsonFlow, which keep the latest
 * pair for collectors. The two shared flows replay nothing, buffer one emission and drop the older
 * one on overflow.
 */
package com.nordetor.sdkanalytics.manager.adobeAnalytic

import com.adobe.marketing.mobile.Event
import com.adobe.marketing.mobile.ExtensionEventListener
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow

object MyCustomEventListener : ExtensionEventListener {

    internal val _messageFlow = MutableStateFlow<String?>(null)
    val messageFlow: StateFlow<String?> get() = _messageFlow

    internal val _configJsonFlow = MutableStateFlow<String?>(null)
    val configJsonFlow: StateFlow<String?> get() = _configJsonFlow

    internal val _adobeContentsFlow = MutableSharedFlow<String?>(
        replay = 0,
        extraBufferCapacity = 1, // Only keeps the latest emission/event
        onBufferOverflow = BufferOverflow.DROP_OLDEST // New event replaces old event if needed
    )
    val adobeContentsFlow: SharedFlow<String?> get() = _adobeContentsFlow

    internal val _adobeInfoToSendFlow = MutableSharedFlow<String?>(
        replay = 0,
        extraBufferCapacity = 1,
        onBufferOverflow = BufferOverflow.DROP_OLDEST
    )
    val adobeInfoToSendFlow: SharedFlow<String?> get() = _adobeInfoToSendFlow

    override fun hear(event: Event) {
        val eventData = event.eventData

        // Each level is a safe cast, so a missing key or a value of another type yields null and
        // the event is ignored.
        val triggeredconsequence = eventData["triggeredconsequence"] as? Map<String, Any>
        val detail = triggeredconsequence?.get("detail") as? Map<String, Any>
        val message = detail?.get("message") as? String
        val config = detail?.get("config") as? String

        if (message != null && config != null)
        // Both values are set under the object's lock, so another block locking this object sees
        // either the old pair or the new pair.
        synchronized(this) {
            _messageFlow.value = message
            _configJsonFlow.value = config
        }
    }
}
