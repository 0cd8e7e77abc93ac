/*
 * Passes context, ad unit id and optional width and height unchanged to the Google thumbnail
 * superclass. The two-argument constructor leaves the size null.
 */
package com.ogury.mobileads

import android.content.Context

class OguryThumbnailAdForGam(context: Context,
                             adUnitId: String,
                             width: Int?,
                             height: Int?
) :
    OguryThumbnailAdForGoogle(
        context, adUnitId, width, height
    ) {
    constructor(context: Context, adUnitId: String) : this(context, adUnitId, null, null)
}
