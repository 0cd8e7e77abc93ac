/*
 * Factory Glide calls to get the PDF page loader. Each build returns a new stateless
 * PdfPageLoader, and teardown does nothing because the factory holds no state.
 */
package com.evsanor.dravino.android.core.graphics.glide.pdf.page

import com.bumptech.glide.load.model.ModelLoader
import java.io.InputStream
import com.bumptech.glide.load.model.ModelLoaderFactory
import com.bumptech.glide.load.model.MultiModelLoaderFactory

internal class PdfPageLoaderFactory : ModelLoaderFactory<PdfPageLoaderModel, InputStream> {
    override fun build(multiFactory: MultiModelLoaderFactory): ModelLoader<PdfPageLoaderModel, InputStream> {
        return PdfPageLoader()
    }

    override fun teardown() {}
}
