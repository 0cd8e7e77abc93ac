/*
 * Registers MyCustomEventListener for rules-engine response-content events once this extension is
 * registered with the mobile SDK.
 */
package com.nordetor.sdkanalytics.manager.adobeAnalytic

import com.adobe.marketing.mobile.Extension
import com.adobe.marketing.mobile.ExtensionApi

class MyCustomExtension(api: ExtensionApi) : Extension(api) {

    override fun getName(): String {
        return "MyCustomExtension"
    }

    override fun onRegistered() {
        api.registerEventListener(
            "com.adobe.eventType.rulesEngine",
            "com.adobe.eventSource.responseContent",
            MyCustomEventListener
        )
    }
}
