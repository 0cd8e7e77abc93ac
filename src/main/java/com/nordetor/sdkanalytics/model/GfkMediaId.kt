/*
 * Holds one media id string per platform, iOS and Android, as immutable values.
 */
package com.nordetor.sdkanalytics.model

data class GfkMediaId(val iOS: String, val android: String)
