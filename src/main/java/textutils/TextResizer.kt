package textutils

import android.content.Context
import android.util.TypedValue
import android.widget.TextView
import androidx.annotation.DimenRes

/** Sizes the texts of the detail views: a dimension scaled by the reader's text size choice. */
class TextResizer(private val scale: Float) {

    fun resize(context: Context, view: TextView, @DimenRes size: Int) {
        view.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.resources.getDimension(size) * scale)
    }
}
