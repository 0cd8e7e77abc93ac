/*
 * Gets a resource's byte size with a HEAD request traced by Firebase Performance, so the body is
 * not downloaded.
 */
package com.evsanor.dravino.android.utils

import com.google.firebase.perf.network.FirebasePerfUrlConnection
import java.io.IOException
import java.net.HttpURLConnection
import java.net.URL

@Throws(IOException::class)
fun getContentLength(url: String): Int {
    val resourceUrl = URL(url)
    val urlc = (FirebasePerfUrlConnection.instrument(resourceUrl.openConnection()) as HttpURLConnection).apply {
        requestMethod = "HEAD"
    }
    // Any status other than 200 gives -1; contentLength is also -1 when the header is absent.
    return if (urlc.responseCode == 200) urlc.contentLength else -1
}
