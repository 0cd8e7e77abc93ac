/*
 * Kotlin shorthands that attach a SimpleRequestListener to a Glide request, either with just a
 * failure action or configured through a builder block.
 */
package com.evsanor.dravino.android.radio.v2.util

import com.bumptech.glide.RequestBuilder

internal fun <T> RequestBuilder<T>.onLoadFailed(block: () -> Unit) = listener(com.evsanor.dravino.android.radio.v2.util.SimpleRequestListener<T>().apply {
    onLoadFailed(block)
})

internal fun <T> RequestBuilder<T>.simpleListener(block: com.evsanor.dravino.android.radio.v2.util.SimpleRequestListener<T>.() -> Unit) = listener(com.evsanor.dravino.android.radio.v2.util.SimpleRequestListener<T>().apply(block))
