package images

import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.widget.ImageView
import com.bumptech.glide.Glide

/**
 * Remote image loading for the older Kotlin views: ImageRequest.ImageRequestBuilder collects the image url
 * (source or load), the placeholder and the error drawable, and into(view) loads the url into the
 * view with Glide. The detail views name it ImageRequest.Builder and also give the url as url() or
 * data(), the image's MIME type (an animated GIF plays as one) and the placeholder.
 */
object ImageRequest {

    open class ImageRequestBuilder {
        private var url: String? = null
        private var placeholder: Drawable? = null
        private var error: Drawable? = null
        private var mimeType: String? = null

        fun source(url: String?): ImageRequestBuilder = apply { this.url = url }

        fun load(url: String?): ImageRequestBuilder = apply { this.url = url }

        fun url(url: String?): ImageRequestBuilder = apply { this.url = url }

        fun data(url: String?): ImageRequestBuilder = apply { this.url = url }

        fun mimeType(mimeType: String?): ImageRequestBuilder = apply { this.mimeType = mimeType }

        fun placeholder(drawable: Drawable?): ImageRequestBuilder = apply { placeholder = drawable }

        /** The image shown until the url's image is there (none: nothing). */
        fun putImage(image: Drawable?): ImageRequestBuilder = apply { placeholder = image }

        /** The default placeholder, a light grey, unless an image was put. */
        fun placeHolderDef(): ImageRequestBuilder =
            apply { if (placeholder == null) placeholder = ColorDrawable(0xFFEEEEEE.toInt()) }

        fun error(drawable: Drawable?): ImageRequestBuilder = apply { error = drawable }

        fun into(view: ImageView) {
            if (mimeType == "image/gif") {
                Glide.with(view).asGif().load(url).placeholder(placeholder).error(error).into(view)
                return
            }
            Glide.with(view)
                .load(url)
                .placeholder(placeholder)
                .error(error)
                .into(view)
        }
    }

    class Builder : ImageRequestBuilder()
}
