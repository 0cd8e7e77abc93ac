// Stand-in for Adobe Experience Platform Mobile SDK (core): com.adobe.marketing.mobile.Event
package com.adobe.marketing.mobile

class Event(val name: String, val type: String, val source: String, val eventData: Map<String, Any?>)
