package com.jalrevex.jalrevex.tools

import android.graphics.Typeface
import android.text.TextPaint
import android.text.style.URLSpan

/**
 * URLSpan drawn without underline and, when given, with a custom typeface.
 */
internal class UrlNoUnderlinedSpan(
    url: String,
    private val typeface: Typeface?
) : URLSpan(url) {
    override fun updateDrawState(drawState: TextPaint) {
        // super runs first because it turns underlining on and applies the link color; the lines
        // below then override it.
        super.updateDrawState(drawState)
        drawState.run {
            isUnderlineText = false
            // The qualified name reads the span's field, since inside run "typeface" is the
            // paint's; null keeps the paint's typeface.
            this@UrlNoUnderlinedSpan.typeface?.let { this.typeface = it }
        }
    }
}
