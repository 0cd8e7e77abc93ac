/*
 * Holds one integer per platform, iOS and Android, which GalrerelEnvConfig stores as its page
 * technology.
 */
package com.nordetor.sdkanalytics.model

data class PageTechnology(val iOS: Int, val android: Int)
