// Stand-in for Adobe Experience Platform Mobile SDK (core): com.adobe.marketing.mobile.LoggingMode
package com.adobe.marketing.mobile

enum class LoggingMode { ERROR, WARNING, DEBUG, VERBOSE }
