package imaging

import android.content.Context
import android.os.Build
import androidx.media3.common.Format
import factories.ComponentFactory
import factories.CompositeFactory
import fetch.FetcherFactory
import fetch.ImageFactory
import media.MediaFactory
import app.dravino.download.PdfLauncher
import androidx.media3.exoplayer.RendererCapabilities as FormatSupport
import providers.CachedProvider
import app.text.StringUtils2 as StringUtils
import java.util.Date

class ImageLoaderBuilder {
    var context: Context? = null

    /**
     * The Boolean is ignored; this does the same as the one-argument constructor.
     */
    constructor(context: Context?, ignored: Boolean) {
        this.context = context
    }

    constructor(context: Context) {
        this.context = context
    }

    /**
     * This leaves context null, so it must be set before build() or sendArticle().
     */
    constructor()

    fun build(): ArticleRepository {
        // The local copy lets the null check smart-cast, because the var property could change
        // between reads.
        val context = this.context
        if (context == null) {
            // The message reads "android.content.Context must be set".
            throw IllegalStateException(Context::class.java.canonicalName + " must be set")
        }
        val component = ArticleRepository()
        component.diskCacheProvider = CachedProvider.provider(DiskCacheFactory)
        val contextComponent = ComponentFactory(
            context,
            3
        )
        component.contextComponent = contextComponent
        component.keyerProvider = CachedProvider.provider(
            CompositeFactory(contextComponent, ComponentFactory(contextComponent, 0), 0)
        )
        // This reads component.contextComponent, so that field must be assigned before this line.
        // Likewise decoderProvider must be set before the factories below use it.
        component.fetcherFactory = ComponentFactory(component.contextComponent, 2)
        val networkFetcherFactory =
            CachedProvider.provider(
                ComponentFactory(
                    component.contextComponent,
                    1
                )
            )
        component.decoderProvider = CachedProvider.provider(
            CompositeFactory(
                component.fetcherFactory, networkFetcherFactory, 1
            )
        )
        val constantFactory = ConstantFactory(1)
        val subscriptionFactory = SubscriptionViewModel(
            component.contextComponent,
            component.decoderProvider,
            constantFactory,
            1
        )
        val mediaFactory = MediaFactory(
            component.diskCacheProvider,
            component.keyerProvider,
            subscriptionFactory,
            component.decoderProvider,
            component.decoderProvider
        )
        val staticFetcher = FetcherFactory(
            component.contextComponent, component.keyerProvider,
            component.decoderProvider, subscriptionFactory, component.diskCacheProvider, component.decoderProvider,
            component.decoderProvider
        )
        val imageFactory = ImageFactory(
            component.diskCacheProvider, component.decoderProvider,
            subscriptionFactory, component.decoderProvider
        )
        component.loaderProvider =
            CachedProvider.provider(SubscriptionViewModel(mediaFactory, staticFetcher, imageFactory, 0))
        return component
    }

    fun sendArticle(
        title: String,
        cid: String,
        date: Date,
        cover: String,
        function: (Any?) -> Unit
    ) {
        // The context is passed as is and may be null.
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
                return FormatSupport.create(0, 0, 0, 0)
            }
            // Manejar formatos de imagen específicos.
            return when (mimeType) {
                "image/avif" -> {
                    // Disponible en Android 14 (API 34)
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
                        // AVIF gets the same value as the listed formats only on API 34 and above.
                        // Below that it gets the unknown-format value.
                        FormatSupport.create(4, 0, 0, 0)
                    } else {
                        FormatSupport.create(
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
                    FormatSupport.create(4, 0, 0, 0)
                }

                else -> {
                    FormatSupport.create(1, 0, 0, 0) // Formato desconocido
                }
            }
        }
    }
}
