/*
 * Turns request data into another form chosen by the kind set at construction: a byte array
 * becomes a ByteBuffer, a local-path URI becomes a File, and a resource id or named resource URI
 * becomes a numeric android.resource URI. A null result means this conversion does not accept the
 * data. Data of the wrong type fails its cast with ClassCastException.
 */
package app.mapping

import android.content.ContentResolver
import android.content.res.Resources
import android.net.Uri
import image.request.RequestContext
import image.util.UriValidator
import java.io.File
import java.nio.ByteBuffer
import okhttp3.HttpUrl

internal class SwitchMapper(val kind: Int) {

    fun map(data: Any, requestContext: RequestContext): Any? {
        return when (kind) {
            0 -> ByteBuffer.wrap(data as ByteArray)
            1 -> {
                val uri = data as Uri
                // Null for excluded URIs, schemes other than file, relative paths and a bare "/".
                // A URI with no scheme goes to File(uri.toString()), so "/a/b" maps to /a/b.
                if (UriValidator.isExcluded(uri) || uri.scheme != null && uri.scheme != ContentResolver.SCHEME_FILE || !uri.path.orEmpty().startsWith('/') || uri.pathSegments.firstOrNull() == null) {
                    null
                } else if (uri.scheme != ContentResolver.SCHEME_FILE) {
                    File(uri.toString())
                } else {
                    uri.path?.let { File(it) }
                }
            }
            2 -> (data as HttpUrl).i
            3 -> {
                val context = requestContext.context
                val resId = (data as Number).toInt()
                try {
                    // Check it's a valid resource.
                    if (context.resources.getResourceEntryName(resId) == null) {
                        null
                    } else {
                        Uri.parse("${ContentResolver.SCHEME_ANDROID_RESOURCE}://${context.packageName}/$resId")
                    }
                } catch (e: Resources.NotFoundException) {
                    null
                }
            }
            4 -> {
                val uri = data as Uri
                if (uri.scheme == ContentResolver.SCHEME_ANDROID_RESOURCE && uri.pathSegments.size == 2 && !uri.authority.isNullOrBlank()) {
                    val authority = uri.authority.orEmpty()
                    val resId = requestContext.context.packageManager.getResourcesForApplication(authority).run {
                        getIdentifier(uri.pathSegments[1], uri.pathSegments[0], authority)
                    }
                    // getIdentifier returns 0 for an unknown name, which this turns into
                    // IllegalStateException rather than null.
                    check(resId != 0) { "Invalid ${ContentResolver.SCHEME_ANDROID_RESOURCE} URI: $uri" }
                    Uri.parse("${ContentResolver.SCHEME_ANDROID_RESOURCE}://$authority/$resId")
                } else {
                    null
                }
            }
            else -> Uri.parse(data as String)
        }
    }
}
