/*
 * Routes an Adobe event's JSON payload to MyCustomEventListener by event name. Environment config
 * and unrecognised events overwrite a stored value, while both consent events are emitted on
 * flows, which may suspend.
 */
package app.analytics.adobe

import com.nordetor.sdkanalytics.manager.adobeAnalytic.MyCustomEventListener
import com.nordetor.sdkanalytics.model.EventTypeEntity

suspend fun dispatchAdobeEvent(eventName: String, jsonString: String) {


    when (eventName) {
        EventTypeEntity.GET_ENV.event -> {

            MyCustomEventListener._configJsonFlow.value = jsonString

        }
        EventTypeEntity.GET_ADOBE_CONSENTS.event -> {

            MyCustomEventListener._adobeContentsFlow.emit(jsonString)

        }
        EventTypeEntity.GET_ADOBE_CONSENTS_FOR_SEND.event -> {

            MyCustomEventListener._adobeInfoToSendFlow.emit(jsonString)

        }
        else -> {


            MyCustomEventListener._messageFlow.value = jsonString
        }
    }


}
