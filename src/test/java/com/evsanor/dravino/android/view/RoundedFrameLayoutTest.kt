package com.evsanor.dravino.android.view

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Outline
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.view.ViewOutlineProvider
import com.jalrevex.jalrevex.ArticleTest
import org.junit.Assert.assertEquals
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class RoundedFrameLayoutTest {

    companion object {
        /** The native graphics' system fonts, as ArticleTest finds them. */
        @JvmStatic
        @BeforeClass
        fun runtimeFonts() = ArticleTest.runtimeFonts()
    }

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

    /** Turning rounding off on a shown layout gives it a square outline at once, not at the next resize. */
    @Test
    fun turningRoundingOffSquaresTheShownOutline() {
        val (layout, radius) = shownRoundedLayout()
        assertEquals(10f, radius(), 0f)

        layout.setRoundEnabled(false)

        assertEquals(0f, radius(), 0f)
    }

    /** A new corner radius on a shown layout reshapes its outline at once, not at the next resize. */
    @Test
    fun newRadiusReshapesTheShownOutline() {
        val (layout, radius) = shownRoundedLayout()

        layout.setCornerRadius(20f, RoundedDrawer.Mode.ABSOLUTE)

        assertEquals(20f, radius(), 0f)
    }

    /** A layout rounded at 10 and shown, with the radius that its outline was last given. */
    private fun shownRoundedLayout(): Pair<RoundedFrameLayout, () -> Float> {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val layout = RoundedFrameLayout(activity)
        layout.setCornerRadius(10f, RoundedDrawer.Mode.ABSOLUTE)
        val rounded = layout.outlineProvider
        var radius = -1f
        layout.outlineProvider = object : ViewOutlineProvider() {
            override fun getOutline(view: View, outline: Outline) {
                rounded.getOutline(view, outline)
                radius = outline.radius
            }
        }
        activity.setContentView(layout, ViewGroup.LayoutParams(100, 100))
        shadowOf(Looper.getMainLooper()).idle()
        return layout to { radius }
    }
}
