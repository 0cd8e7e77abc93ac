/*
 * Checks in Robolectric that picking a font size from the news detail screen's options list
 * resizes the visible article text. The test seeds one news item, builds the activity, creates
 * pager page 0, clicks the option and the dialog item, then compares the text view's size in
 * pixels.
 */
package com.jalrevex.jalrevex

import android.content.Intent
import android.util.TypedValue
import android.widget.TextView
import com.jalrevex.jalrevex.model.Noticia
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowAlertDialog

/** The older app's news detail screen. */
@RunWith(RobolectricTestRunner::class)
@Config(application = JalreVexApplication::class)
class DetalleNoticiaActivityTest {

    @Test
    fun pickedFontSizeIsApplied() {
        JalreVexApplication.noticiasPortada = arrayListOf(Noticia())
        val intent = Intent(RuntimeEnvironment.getApplication(), DetalleNoticiaActivity::class.java).putExtra("CATEGORY_ID", 1)
        val activity = Robolectric.buildActivity(DetalleNoticiaActivity::class.java, intent).setup().get()
        // Page 0 is created by hand before the option is picked, so textViewVisible has a view to
        // resize.
        activity.adapter.instantiateItem(activity.myPager, 0)

        activity.opciones.performItemClick(null, 2, 0) // "Tamaño de letra"
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(4) // "Más grande"

        // textSize reports pixels, so 28sp is converted with the test display's metrics; the 0.01
        // delta absorbs float rounding.
        val expected = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 28f, activity.resources.displayMetrics)
        assertEquals(expected, (activity.adapter.textViewVisible as TextView).textSize, 0.01f)
    }
}
