// Stand-in for Adobe Experience Platform Mobile SDK (assurance): com.adobe.marketing.mobile.Assurance
package com.adobe.marketing.mobile

import android.util.Log

/** No debug session service: the session link is logged and nothing is connected. */
object Assurance {
    @JvmStatic
    fun startSession(url: String) {
        Log.i("Assurance", "session link received, no Assurance service: $url")
    }
}
