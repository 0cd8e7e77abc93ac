// Stand-in for Adobe Experience Platform Mobile SDK (core): com.adobe.marketing.mobile.ExtensionEventListener
package com.adobe.marketing.mobile

fun interface ExtensionEventListener {
    fun hear(event: Event)
}
