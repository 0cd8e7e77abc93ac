// Stand-in for Ogury's GAM mediation adapter class com.ogury.mobileads.OguryThumbnailAdForGoogle (not served): the base of OguryThumbnailAdForGam.
package com.ogury.mobileads

import android.content.Context

open class OguryThumbnailAdForGoogle(
    val context: Context,
    val adUnitId: String,
    val width: Int?,
    val height: Int?
)
