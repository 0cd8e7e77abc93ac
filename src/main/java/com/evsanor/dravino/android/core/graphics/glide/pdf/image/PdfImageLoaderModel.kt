/*
 * Input for PdfImageLoader and its fetcher: the PDF document controller paired with the Image to
 * render.
 */
package com.evsanor.dravino.android.core.graphics.glide.pdf.image

import com.evsanor.dravino.android.core.layout.Image
import app.download.pdf.PdfDocumentController as PdfController

internal class PdfImageLoaderModel(
        val pdfDocumentController: PdfController,
        val image: Image
) {
    val shift: Int = 2
}
