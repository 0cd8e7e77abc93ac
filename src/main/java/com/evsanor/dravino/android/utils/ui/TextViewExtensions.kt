/*
 * Estimates how many characters of text the TextView shows. Line by line, up to maxLines, it asks
 * the paint how many of the remaining characters fit in the view's width.
 */
package com.evsanor.dravino.android.utils.ui

import android.widget.TextView

fun TextView.getVisibleTextLength(text: CharSequence): Int {
    val paint = paint
    val maxLine = maxLines
    var shownCharsCount = 0

    for (i in 0 until maxLine) {
        if (shownCharsCount >= text.length) {
            break
        }
        val elementsForLine = paint.breakText(
            text.subSequence(shownCharsCount, text.length).toString(),
            true,
            width.toFloat(),
            null
        )
        shownCharsCount += elementsForLine
    }

    return shownCharsCount
}
