/*
 * Declares the tracking calls made from the car screens. Screen gives each catalog screen a path
 * string for use with those calls.
 */
package com.evsanor.dravino.android.core.analytics

interface AndroidAutoAnalyticsTracker {

    fun PR_Car_Feed_Flow()

    fun PR_Car_Downloaded()

    fun PR_Car_Listen(cid: String)

    fun PR_Car_MyLibrary()

    fun PR_Car_Catalog(screenName: String)

    enum class Screen(val screenName: String) {
        // Each constant carries its path in screenName, which is separate from the constant's own
        // name.
        RECENTLY_READ("/publications/favourites"),
        TOP_PUBLICATIONS("/publications"),
        TOP_NEWSPAPERS("/publications/newspapers"),
        TOP_MAGAZINES("/publications/magazines")
    }

}
