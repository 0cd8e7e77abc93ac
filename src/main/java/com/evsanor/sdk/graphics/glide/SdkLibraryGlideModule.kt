/*
 * Lets Glide load three custom model types, two PDF kinds and an Rx URL model. Each is loaded as
 * an InputStream that Glide's registered stream decoders then handle. The registrations happen
 * when Glide builds its registry.
 */
package com.evsanor.sdk.graphics.glide

import android.content.Context

import com.bumptech.glide.Glide
import com.bumptech.glide.Registry
import com.bumptech.glide.module.LibraryGlideModule
import com.evsanor.dravino.android.core.graphics.glide.pdf.image.PdfImageLoaderFactory
import com.evsanor.dravino.android.core.graphics.glide.pdf.image.PdfImageLoaderModel
import com.evsanor.dravino.android.core.graphics.glide.pdf.page.PdfPageLoaderFactory
import com.evsanor.dravino.android.core.graphics.glide.pdf.page.PdfPageLoaderModel
import com.evsanor.dravino.android.core.graphics.glide.rx.url.RxUrlLoadModel
import com.evsanor.dravino.android.core.graphics.glide.rx.url.RxUrlLoaderFactory

import java.io.InputStream

class SdkLibraryGlideModule : LibraryGlideModule() {
    override fun registerComponents(context: Context, glide: Glide, registry: Registry) {
        super.registerComponents(context, glide, registry)

        // append places each loader after any already registered for the same model and data
        // class, so earlier registrations are tried first.
        registry.append(
            PdfImageLoaderModel::class.java,
            InputStream::class.java,
            PdfImageLoaderFactory()
        )

        registry.append(
            PdfPageLoaderModel::class.java,
            InputStream::class.java,
            PdfPageLoaderFactory()
        )

        registry.append(
            RxUrlLoadModel::class.java,
            InputStream::class.java,
            RxUrlLoaderFactory()
        )
    }
}
