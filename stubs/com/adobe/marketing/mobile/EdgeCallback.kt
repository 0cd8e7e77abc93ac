// Stand-in for Adobe Experience Platform Mobile SDK (edge): com.adobe.marketing.mobile.EdgeCallback
package com.adobe.marketing.mobile

fun interface EdgeCallback {
    fun onComplete(handles: List<Any>)
}
