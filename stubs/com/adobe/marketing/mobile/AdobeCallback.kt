// Stand-in for Adobe Experience Platform Mobile SDK (core): com.adobe.marketing.mobile.AdobeCallback
package com.adobe.marketing.mobile

fun interface AdobeCallback<T> {
    fun call(value: T)
}
