/*
 * Checks that building a pager page does not wait for its thumbnail download. A local HTTP server
 * serves a one-pixel PNG, and its handler holds each request until the test signals that
 * `instantiateItem` has returned. Because of that hold, the request can only report success if the
 * page was built while the download was still in flight. The test then runs the main looper until
 * the page's image view receives a drawable.
 */
package com.jalrevex.jalrevex.adapter

import android.app.Activity
import android.os.Looper
import android.support.v4.view.ViewPager
import android.view.View
import android.widget.ImageView
import com.jalrevex.jalrevex.JalreVexApplication
import com.jalrevex.jalrevex.R
import com.jalrevex.jalrevex.model.Noticia
import com.sun.net.httpserver.HttpServer
import java.awt.image.BufferedImage
import java.io.ByteArrayOutputStream
import java.net.InetSocketAddress
import java.util.concurrent.CompletableFuture
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit
import javax.imageio.ImageIO
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** The older app's news detail pager: its pages and their thumbnails. */
@RunWith(RobolectricTestRunner::class)
@Config(application = JalreVexApplication::class)
class DetalleNoticiaPagerAdapterTest {

    @Test
    fun pageThumbnailLoadsOffTheMainThread() {
        // A 1×1 RGB image encoded as PNG bytes, the smallest image that will still decode.
        val png = ByteArrayOutputStream().also { ImageIO.write(BufferedImage(1, 1, BufferedImage.TYPE_INT_RGB), "png", it) }.toByteArray()
        val pageBuilt = CountDownLatch(1)
        val servedAfterPageBuilt = CompletableFuture<Boolean>()
        val server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0)
        // The handler waits up to 3 seconds for the latch; if `instantiateItem` fetched the image
        // on the calling thread, the latch would not be released in that time and the future would
        // get false.
        server.createContext("/thumb.png") { exchange ->
            servedAfterPageBuilt.complete(pageBuilt.await(3, TimeUnit.SECONDS))
            exchange.sendResponseHeaders(200, png.size.toLong())
            exchange.responseBody.use { it.write(png) }
        }
        server.start()
        try {
            val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
            val noticia = Noticia().apply { mediaThumbnail2 = "http://127.0.0.1:${server.address.port}/thumb.png" }
            // Position 0 is the only `Noticia` in the list; its `mediaThumbnail2` points at the
            // local server's port, which was chosen freely by binding to port 0.
            val page = DetalleNoticiaPagerAdapter(activity, activity, arrayListOf(noticia)).instantiateItem(ViewPager(activity), 0) as View
            pageBuilt.countDown()
            // The 10-second bound is longer than the handler's 3-second wait, so a false result
            // comes through rather than a timeout.
            assertTrue(servedAfterPageBuilt.get(10, TimeUnit.SECONDS))

            val imagen = page.findViewById<ImageView>(R.id.imagen)
            val deadline = System.currentTimeMillis() + 10_000
            // Idling the main looper lets the loaded image be applied to the view; the loop gives
            // up after 10 seconds.
            while (imagen.drawable == null && System.currentTimeMillis() < deadline) {
                Thread.sleep(20)
                shadowOf(Looper.getMainLooper()).idle()
            }
            assertNotNull(imagen.drawable)
        } finally {
            server.stop(0)
        }
    }
}
