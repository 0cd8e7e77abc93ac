/*
 * Behaves like the platform VideoView, except that each size change is also written to the ads
 * debug log after the superclass has handled it.
 */
package com.dailymotion.player.android.sdk.ads.ima

import android.content.Context
import android.util.AttributeSet
import android.widget.VideoView
import com.dailymotion.player.android.sdk.ads.AdsLogger as Logger
import com.dailymotion.player.android.sdk.ads.utils.RuntimeRetained as ApiMarker

/**
 * VideoView Subclass meant for Ima integration.
 */
@ApiMarker
class DmImaVideoView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    VideoView(context, attrs) {

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        // The new and previous width and height each get their own debug line, wrapped between
        // opening and closing brace markers.
        Logger.debug("==> DmImaVideoView size changed: {")
        Logger.debug("==>\t w=$w")
        Logger.debug("==>\t h=$h")
        Logger.debug("==>\t oldw=$oldw")
        Logger.debug("==>\t oldh=$oldh")
        Logger.debug("==> }")
    }
}
