/*
 * Adapts Glide's RequestListener to optional lambdas: callers store a failure action and a ready
 * action through the setter overloads, and the overridden callbacks run whichever was stored,
 * doing nothing when none was.
 */
package com.evsanor.dravino.android.radio.v2.util

import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.target.Target
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.request.RequestListener

internal class SimpleRequestListener<T> : RequestListener<T> {

    private var onLoadFailed: (() -> Unit)? = null

    private var onResourceReady: ((T) -> Unit)? = null

    fun onLoadFailed(actionBlock: () -> Unit) {
        onLoadFailed = actionBlock
    }

    fun onResourceReady(actionBlock: (T) -> Unit) {
        onResourceReady = actionBlock
    }

    override fun onLoadFailed(
        e: GlideException?,
        model: Any?,
        target: Target<T>,
        isFirstResource: Boolean
    ): Boolean {
        onLoadFailed?.invoke()
        // Returning false lets Glide still deliver the failure to the target as usual; the lambda
        // only observes it.
        return false
    }

    override fun onResourceReady(
        resource: T & Any,
        model: Any,
        target: Target<T>?,
        dataSource: DataSource,
        isFirstResource: Boolean
    ): Boolean {
        onResourceReady?.invoke(resource)
        return false
    }
}
