/*
 * Sets Glide's default request options for the app when Glide is configured.
 */
package com.evsanor.sdk.graphics.glide

import android.content.Context

import com.bumptech.glide.GlideBuilder
import com.bumptech.glide.load.model.stream.HttpGlideUrlLoader
import com.bumptech.glide.module.AppGlideModule
import com.bumptech.glide.request.RequestOptions

/*
 * Default request options with a 30 s network timeout.
 */
class SdkLibraryAppGlideModule : AppGlideModule() {
    override fun applyOptions(context: Context, builder: GlideBuilder) {
        // HttpGlideUrlLoader.TIMEOUT is read in milliseconds; individual requests can still
        // override this default.
        val requestOptions = RequestOptions()
            .set(HttpGlideUrlLoader.TIMEOUT, 30000)
        builder.setDefaultRequestOptions(requestOptions)
    }
}
