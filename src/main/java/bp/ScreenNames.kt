package bp

import android.net.Uri

/**
 * The analytics page name of a page url: "ejemplocom" followed by the path, with the host's first
 * label put in front of the path when it is not the main site and not already its first segment
 * (the rule PageViewTracker applies to front pages).
 */
fun screenNameFromUrl(url: String): String {
    val uri = Uri.parse(url)
    val path = uri.path.orEmpty()
    val domain = uri.host?.split(".")?.first()
    val firstPath = path.split("/").getOrNull(1)
    val name = when {
        domain == null || domain == "ejemplo" || domain == firstPath -> "ejemplocom$path"
        else -> "ejemplocom/$domain$path"
    }
    return if (name == "ejemplocom") "ejemplocom/" else name
}
