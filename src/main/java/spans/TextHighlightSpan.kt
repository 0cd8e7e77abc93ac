package spans

import android.text.TextPaint
import android.text.style.CharacterStyle

/**
 * Background of a link in a table cell: [defaultBackgroundColor], or [activeBackgroundColor] while
 * the link is pressed ([active], set by TableMovementMethod); none unless [highlightEnabled].
 */
class TextHighlightSpan(
    val defaultBackgroundColor: Int,
    val activeBackgroundColor: Int,
    val highlightEnabled: Boolean
) : CharacterStyle() {

    var active = false

    override fun updateDrawState(paint: TextPaint) {
        if (highlightEnabled) {
            paint.bgColor = if (active) activeBackgroundColor else defaultBackgroundColor
        }
    }
}
