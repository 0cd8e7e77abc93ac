/*
 * Glide model loader that accepts every PdfImageLoaderModel and builds a PdfImageFetcher for the
 * requested width and height.
 */
package com.evsanor.dravino.android.core.graphics.glide.pdf.image

import com.bumptech.glide.load.Options
import com.bumptech.glide.load.model.ModelLoader
import java.io.InputStream
import com.bumptech.glide.signature.ObjectKey

internal class PdfImageLoader : ModelLoader<PdfImageLoaderModel, InputStream> {
    override fun handles(pdfImageLoaderModel: PdfImageLoaderModel): Boolean {
        return true
    }

    override fun buildLoadData(model: PdfImageLoaderModel, width: Int, height: Int, options: Options)
            : ModelLoader.LoadData<InputStream> {
        // The cache key is image.id alone, so two models whose images have equal ids share cached
        // data.
        return ModelLoader.LoadData(ObjectKey(model.image.id), PdfImageFetcher(model, width, height))
    }
}
