/*
 * Keeps separate configuration URL strings for the iOS and Android platforms.
 */
package com.nordetor.sdkanalytics.model

data class GfkConfigURL(
    val iOS: String,
    val android: String
)
