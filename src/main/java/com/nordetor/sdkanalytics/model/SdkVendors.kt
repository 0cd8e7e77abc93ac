/*
 * Collects three fixed vendor identifier strings as compile-time constants, inlined wherever they
 * are referenced.
 */
package com.nordetor.sdkanalytics.model

object SdkVendors {
    const val GALREREL_VENDOR = "qzdVtYGK"
    const val COMSCORE_VENDOR = "comscore"
    const val GFK_VENDOR = "gfknethe-BLztFnJJ"
}
