// Stand-in for Adobe Experience Platform Mobile SDK (edge): com.adobe.marketing.mobile.Edge
package com.adobe.marketing.mobile

import android.util.Log

/** No Edge network: the event is logged and the callback gets no response handles. */
object Edge {
    @JvmStatic
    fun sendEvent(event: ExperienceEvent, callback: EdgeCallback?) {
        Log.d("Edge", "event with ${event.xdmSchema.size} XDM fields, no Edge network")
        callback?.onComplete(emptyList())
    }
}
