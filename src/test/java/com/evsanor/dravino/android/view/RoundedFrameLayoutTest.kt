package com.evsanor.dravino.android.view

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.view.View
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.GraphicsMode

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class RoundedFrameLayoutTest {

    /** A 6 px red border around a 10 px padding is drawn in the padding, next to the content. */
    @Test
    fun borderIsDrawn() {
        val layout = RoundedFrameLayout(RuntimeEnvironment.getApplication())
        layout.setPadding(10, 10, 10, 10)
        layout.setBorder(6, Color.RED)
        layout.measure(
            View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY)
        )
        layout.layout(0, 0, 100, 100)
        val bitmap = Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888)

        layout.draw(Canvas(bitmap))

        assertEquals(Color.RED, bitmap.getPixel(7, 50))
    }
}
