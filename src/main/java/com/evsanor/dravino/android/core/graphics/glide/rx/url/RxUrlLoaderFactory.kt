/*
 * Factory Glide calls to get the URL loader. Each build returns a new stateless RxUrlLoader, and
 * teardown has nothing to release.
 */
package com.evsanor.dravino.android.core.graphics.glide.rx.url

import com.bumptech.glide.load.model.ModelLoader
import com.bumptech.glide.load.model.ModelLoaderFactory
import com.bumptech.glide.load.model.MultiModelLoaderFactory
import java.io.InputStream

internal class RxUrlLoaderFactory : ModelLoaderFactory<RxUrlLoadModel, InputStream> {
    override fun build(multiFactory: MultiModelLoaderFactory): ModelLoader<RxUrlLoadModel, InputStream> {
        return RxUrlLoader()
    }

    override fun teardown() {}
}
