package app.image.fetch

import android.content.ContentResolver
import android.content.res.Configuration
import android.net.Uri
import image.request.RequestContext

class UriCacheKeyer : CacheKeyer<Uri> {

    override fun cacheKey(data: Uri, requestContext: RequestContext): String {
        if (data.scheme == ContentResolver.SCHEME_ANDROID_RESOURCE) {
            // Resource URIs get the night-mode bits of the configuration appended to the key.
            val configuration = requestContext.context.resources.configuration
            // One resource can load differently in light and dark themes, so each night mode gets
            // its own key, e.g. "<uri>-32" with night mode on.
            return "$data-${configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK}"
        } else {
            // Other schemes key on the URI string alone.
            return data.toString()
        }
    }
}
