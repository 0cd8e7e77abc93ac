package textstyle

import android.graphics.Typeface
import android.widget.TextView

/** A text view's typeface and style, set on the view when refreshed. */
class StyledText(val view: TextView, val style: Int) {
    var typeface: Typeface? = null

    /** Takes the typeface; false when it is the one already held. */
    fun updateTypeface(typeface: Typeface?): Boolean {
        if (typeface == this.typeface) {
            return false
        }
        this.typeface = typeface
        return true
    }

    fun refresh(requestLayout: Boolean) {
        view.setTypeface(typeface, style)
        if (requestLayout) {
            view.requestLayout()
        }
    }
}
