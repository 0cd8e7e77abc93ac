package com.evsanor.dravino.android.core.graphics.glide.pdf.image

import com.bumptech.glide.load.model.ModelLoader
import com.bumptech.glide.load.model.ModelLoaderFactory
import com.bumptech.glide.load.model.MultiModelLoaderFactory

internal class PdfImageLoaderFactory : ModelLoaderFactory<PdfImageLoaderModel, Any> {
    /**
     * Each call returns a new, stateless loader, so teardown has nothing to release.
     */
    override fun build(multiFactory: MultiModelLoaderFactory): ModelLoader<PdfImageLoaderModel, Any> {
        return PdfImageLoader()
    }

    override fun teardown() {}
}
