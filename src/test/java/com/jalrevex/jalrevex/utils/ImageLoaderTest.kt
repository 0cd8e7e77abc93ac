/*
 * Checks that ImageLoader shows an image again after its loader thread has been stopped and its
 * cache cleared, as on low memory. awaitImage asks for a one-pixel PNG from a temp file and pumps
 * the main looper until the ImageView gets a drawable. The test calls it once before and once
 * after the stop, join and clear.
 */
package com.jalrevex.jalrevex.utils

import android.app.Activity
import android.os.Looper
import android.widget.ImageView
import com.jalrevex.jalrevex.JalreVexApplication
import java.awt.image.BufferedImage
import java.io.File
import javax.imageio.ImageIO
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.util.ReflectionHelpers

/** The lists' and galleries' lazy image loader. */
@RunWith(RobolectricTestRunner::class)
@Config(application = JalreVexApplication::class)
class ImageLoaderTest {

    @Test
    fun imagesLoadAgainAfterTheLowMemoryStop() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        // A 1×1 RGB PNG written with javax.imageio gives a local file URL, so no network is
        // needed.
        val png = File.createTempFile("thumb", ".png").also { ImageIO.write(BufferedImage(1, 1, BufferedImage.TYPE_INT_RGB), "png", it) }
        val url = png.toURI().toString()
        val loader = ImageLoader(activity)
        awaitImage(loader, activity, url)

        // What the pager adapter's clearCache does when memory runs low.
        loader.stopThread()
        // Waits up to 5 s for the private loader thread to end, so the clear and the next request
        // come after it has stopped.
        ReflectionHelpers.getField<Thread>(loader, "photoLoaderThread").join(5_000)
        loader.clearCache()

        awaitImage(loader, activity, url)
    }

    private fun awaitImage(loader: ImageLoader, activity: Activity, url: String) {
        val view = ImageView(activity)
        loader.DisplayImage(url, activity, view, false, "small", "")
        val deadline = System.currentTimeMillis() + 10_000
        while (view.drawable == null && System.currentTimeMillis() < deadline) {
            Thread.sleep(20)
            shadowOf(Looper.getMainLooper()).idle()
        }
        assertNotNull(view.drawable)
    }
}
