/*
 * Builds a Firebase datatransport runtime component through reflection from a held Android
 * context, forwards article-opening requests to PdfLauncher with that same context, and maps a
 * media format's sample MIME type to a renderer capability value. The context can be given to a
 * constructor or assigned later. build() reads it at call time and fails if it is still null,
 * while sendArticle passes it on as it is, even when it is null. The companion function needs no
 * instance.
 */
package imaging

import android.content.Context
import android.os.Build
import androidx.media3.common.Format
import app.dravino.download.PdfLauncher
import androidx.media3.exoplayer.RendererCapabilities
import app.text.StringUtils2 as StringUtils
import java.util.Date

class ImageLoaderBuilder {
    /**
     * Nullable and mutable, so it can be assigned after construction; build() checks it on every
     * call, but sendArticle does not.
     */
    var context: Context? = null

    /**
     * The Boolean parameter is never read, so this behaves like the single-argument constructor
     * except that it accepts a null context.
     */
    constructor(context: Context?, ignored: Boolean) {
        this.context = context
    }

    constructor(context: Context) {
        this.context = context
    }

    /**
     * Leaves context null, so build() throws IllegalStateException until context is assigned.
     */
    constructor()

    /**
     * Builds Firebase datatransport's runtime component on this context (DaggerTransportRuntimeComponent
     * .builder().setApplicationContext(context).build(); the component and its builder are
     * package-private in the library, so they are reached by name).
     */
    fun build(): Any {
        // Copies the property into a local so the null check smart-casts it for the reflective
        // call below.
        val context = this.context
        if (context == null) {
            throw IllegalStateException(Context::class.java.canonicalName + " must be set")
        }
        // Any missing class or method here surfaces as a reflection exception such as
        // ClassNotFoundException or NoSuchMethodException; isAccessible is set on each method
        // before it is invoked.
        val builder = Class.forName("com.google.android.datatransport.runtime.DaggerTransportRuntimeComponent")
            .getDeclaredMethod("builder").apply { isAccessible = true }.invoke(null)
        val builderType = Class.forName("com.google.android.datatransport.runtime.TransportRuntimeComponent\$Builder")
        builderType.getDeclaredMethod("setApplicationContext", Context::class.java).apply { isAccessible = true }
            .invoke(builder, context)
        // The !! turns a null result from build into a NullPointerException instead of returning
        // null.
        return builderType.getDeclaredMethod("build").apply { isAccessible = true }.invoke(builder)!!
    }

    fun sendArticle(
        title: String,
        cid: String,
        date: Date,
        cover: String,
        function: (Any?) -> Unit
    ) {
        PdfLauncher.openPdfOrDefer(
            cid,
            date,
            context,
            title,
            cover,
            function
        )
    }

    companion object {
        @JvmStatic
        fun getImageFormatSupport(format: Format): Int {
            val mimeType = format.sampleMimeType
            // Manejar el caso donde MIME es nulo o vacío
            if (mimeType == null || !StringUtils.isNotEmpty(mimeType)) {
                // A null MIME type, or one that StringUtils.isNotEmpty rejects, returns early
                // before the when, with all four arguments zero.
                return RendererCapabilities.create(0, 0, 0, 0)
            }
            // Manejar formatos de imagen específicos.
            return when (mimeType) {
                "image/avif" -> {
                    // Disponible en Android 14 (API 34)
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
                        // For image/avif, API 34 or higher gets the same value as the listed image
                        // types below, while API 33 gets the value used for unknown types.
                        RendererCapabilities.create(4, 0, 0, 0)
                    } else {
                        RendererCapabilities.create(
                            1,
                            0,
                            0,
                            0
                        ) // No soportado en versiones inferiores
                    }
                }

                "image/heic",
                "image/heif",
                "image/jpeg",
                "image/webp",
                "image/bmp",
                "image/png" -> {
                    RendererCapabilities.create(4, 0, 0, 0)
                }

                else -> {
                    // Any MIME type not matched above, for example video/mp4, gets this value.
                    RendererCapabilities.create(1, 0, 0, 0) // Formato desconocido
                }
            }
        }
    }
}
