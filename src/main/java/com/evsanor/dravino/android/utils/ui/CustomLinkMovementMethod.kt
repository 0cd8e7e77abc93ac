package com.evsanor.dravino.android.utils.ui

import android.text.Selection
import android.text.Spannable
import android.text.method.LinkMovementMethod
import android.text.method.MovementMethod
import android.text.style.URLSpan
import android.view.MotionEvent
import android.widget.TextView

/**
 * A LinkMovementMethod that hands a tapped link's URL to [onLinkClick] instead of opening it
 * itself (LicenseLinkMovementMethod maps the kit's own links to configured pages). Taps that hit
 * no URL span behave as in LinkMovementMethod; with no handler the link opens as usual.
 */
open class CustomLinkMovementMethod : LinkMovementMethod() {

    var onLinkClick: ((String?) -> Unit)? = null

    override fun onTouchEvent(widget: TextView, buffer: Spannable, event: MotionEvent): Boolean {
        val handler = onLinkClick
        if (handler != null && event.action == MotionEvent.ACTION_UP) {
            val x = event.x.toInt() - widget.totalPaddingLeft + widget.scrollX
            val y = event.y.toInt() - widget.totalPaddingTop + widget.scrollY
            val layout = widget.layout
            val offset = layout.getOffsetForHorizontal(layout.getLineForVertical(y), x.toFloat())
            val link = buffer.getSpans(offset, offset, URLSpan::class.java).firstOrNull()
            if (link != null) {
                Selection.removeSelection(buffer)
                handler(link.url)
                return true
            }
        }
        return super.onTouchEvent(widget, buffer, event)
    }

    companion object {
        /** A new instance whose link taps go to [onLinkClick]. */
        @JvmStatic
        fun getInstance(onLinkClick: (String?) -> Unit): MovementMethod =
            CustomLinkMovementMethod().also { it.onLinkClick = onLinkClick }
    }
}
