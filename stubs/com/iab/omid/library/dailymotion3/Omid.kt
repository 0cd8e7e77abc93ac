// Stand-in for the IAB Open Measurement SDK's Omid entry point (Dailymotion build; not served): its version.
package com.iab.omid.library.dailymotion3

object Omid {
    @JvmStatic
    fun getVersion(): String = "1.4.12-Dailymotion3"
}
