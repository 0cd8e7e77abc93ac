/*
 * Collects four fixed name strings as compile-time constants, one per analytics SDK.
 */
package com.nordetor.sdkanalytics.model

object SdkNames {
    const val GALREREL = "GalrerelAnalytic"
    const val COMSCORE = "ComScoreAnalytic"
    const val GFK = "GFKAnalytic"
    const val ADOBE = "AdobeAnalytic"
}
