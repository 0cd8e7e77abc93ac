package images

import android.graphics.drawable.Drawable
import android.widget.ImageView
import com.bumptech.glide.Glide

/**
 * The G2 views' remote image loading: ImageRequest.ImageRequestBuilder collects the image url
 * (source or load), the placeholder and the error drawable, and into(view) loads the url into the
 * view with Glide.
 */
object ImageRequest {

    class ImageRequestBuilder {
        private var url: String? = null
        private var placeholder: Drawable? = null
        private var error: Drawable? = null

        fun source(url: String?): ImageRequestBuilder = apply { this.url = url }

        fun load(url: String?): ImageRequestBuilder = apply { this.url = url }

        fun placeholder(drawable: Drawable?): ImageRequestBuilder = apply { placeholder = drawable }

        fun error(drawable: Drawable?): ImageRequestBuilder = apply { error = drawable }

        fun into(view: ImageView) {
            Glide.with(view)
                .load(url)
                .placeholder(placeholder)
                .error(error)
                .into(view)
        }
    }
}
