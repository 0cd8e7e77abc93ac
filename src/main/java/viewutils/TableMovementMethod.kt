/*
 * The highlight spans are updated before each touch is passed on to LinkMovementMethod. A press
 * activates the TextHighlightSpan spans under the finger and deactivates all others; a release or
 * cancel deactivates them all. The view is redrawn each time.
 */
package viewutils

import android.text.Spannable
import android.text.method.LinkMovementMethod
import android.view.MotionEvent
import android.widget.TextView
import spans.TextHighlightSpan

/**
 * Opens the links of a table cell like LinkMovementMethod and marks the pressed link's
 * TextHighlightSpan active until the touch ends.
 */
class TableMovementMethod : LinkMovementMethod() {

    override fun onTouchEvent(widget: TextView, buffer: Spannable, event: MotionEvent): Boolean {
        when (event.action) {
            MotionEvent.ACTION_DOWN -> setActive(widget, buffer, spansAt(widget, buffer, event))
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> setActive(widget, buffer, emptyArray())
        }
        return super.onTouchEvent(widget, buffer, event)
    }

    private fun spansAt(widget: TextView, buffer: Spannable, event: MotionEvent): Array<TextHighlightSpan> {
        val layout = widget.layout ?: return emptyArray()
        // Subtracting the padding and adding the scroll converts touch coordinates to layout
        // coordinates, so the offset found matches the text actually shown.
        val x = event.x.toInt() - widget.totalPaddingLeft + widget.scrollX
        val y = event.y.toInt() - widget.totalPaddingTop + widget.scrollY
        val offset = layout.getOffsetForHorizontal(layout.getLineForVertical(y), x.toFloat())
        return buffer.getSpans(offset, offset, TextHighlightSpan::class.java)
    }

    private fun setActive(widget: TextView, buffer: Spannable, pressed: Array<TextHighlightSpan>) {
        // Every span in the whole text is checked, so a span left active by an earlier press is
        // also cleared.
        buffer.getSpans(0, buffer.length, TextHighlightSpan::class.java).forEach { it.active = it in pressed }
        widget.invalidate()
    }
}
