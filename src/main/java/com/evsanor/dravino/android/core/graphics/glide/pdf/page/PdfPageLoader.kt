/*
 * Glide model loader that accepts every PdfPageLoaderModel and builds a PdfPageFetcher for the
 * requested width and height.
 */
package com.evsanor.dravino.android.core.graphics.glide.pdf.page

import com.bumptech.glide.load.Options
import com.bumptech.glide.load.model.ModelLoader
import java.io.InputStream
import com.bumptech.glide.signature.ObjectKey

internal class PdfPageLoader : ModelLoader<PdfPageLoaderModel, InputStream> {
    override fun handles(pdfImageLoaderModel: PdfPageLoaderModel): Boolean {
        return true
    }

    override fun buildLoadData(model: PdfPageLoaderModel, width: Int, height: Int, options: Options)
            : ModelLoader.LoadData<InputStream> {
        // The cache key is mPage alone, so models with equal mPage values share cached data.
        return ModelLoader.LoadData(ObjectKey(model.mPage), PdfPageFetcher(model, width, height))
    }
}
