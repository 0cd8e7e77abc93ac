/*
 * Downloads the image at the URL over a connection instrumented by Firebase Performance and
 * decodes the response body into a Bitmap. The result is null when the bytes cannot be decoded.
 */
package app.notification

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import com.google.firebase.perf.network.FirebasePerfUrlConnection
import java.net.URL
import java.net.URLConnection
import kotlinx.coroutines.CoroutineScope

internal class BitmapDownloadLambda(private val url: String) : suspend (CoroutineScope) -> Bitmap? {

    override suspend fun invoke(scope: CoroutineScope): Bitmap? {
        // A malformed URL or a failed connection throws instead of returning null.
        val connection = FirebasePerfUrlConnection.instrument(URL(url).openConnection()) as URLConnection
        connection.connect()
        return connection.inputStream.use { BitmapFactory.decodeStream(it) }
    }

}
