package com.evsanor.dravino.android.extenstions

import android.widget.ImageView
import coil.ImageLoader
import coil.decode.SvgDecoder
import coil.request.ImageRequest

/**
 * Loads the SVG picture at [url] into this view (the co-branding logo), decoded by coil's SVG decoder.
 */
fun ImageView.loadSvg(url: String) {
    val imageLoader = ImageLoader.Builder(context)
        .components { add(SvgDecoder.Factory()) }
        .build()
    val request = ImageRequest.Builder(context)
        .data(url)
        .target(this)
        .build()
    imageLoader.enqueue(request)
}
