package com.evsanor.dravino.android.utils.xml

import android.content.Context
import com.evsanor.dravino.android.utils.R
import com.evsanor.dravino.android.utils.file.FileUtil

/**
 * The leading space keeps attributes such as data-width from matching. The match text includes the
 * name and quotes, not only the captured value.
 */
val widthRegex = " width=\"([^\"]+)\"".toRegex()

val heightRegex = " height=\"([^\"]+)\"".toRegex()

/**
 * Both attributes only need to appear somewhere in the string, not in the same tag.
 */
fun String.canCalculateRatio(): Boolean {
    return widthRegex.containsMatchIn(this) && heightRegex.containsMatchIn(this)
}

fun Context.getYoutubeIframeWrapper(): String {
    val text = FileUtil.readStream(resources.openRawResource(R.raw.youtube_iframe)).toString()
    return text.trimIndent()
}

/**
 * Sets the width attribute to [websiteWidth] pixels and recomputes the height attribute.
 * A percentage width keeps the numeric height; otherwise the height is [websiteWidth]
 * multiplied by the height to width ratio.
 */
fun String.setIframeWidthToPercentage(websiteWidth: Int): String {
    if (!canCalculateRatio()) return this

    val width =
        widthRegex.find(this)?.value ?: "0"
    // Digits are taken from the whole match, so ' width="100%"' gives 100.
    val numbersOnlyWidth = width.filter { it.isDigit() }.toInt()
    val height =
        heightRegex.find(this)?.value ?: "0"
    val numbersOnlyHeight = height.filter { it.isDigit() }.toInt()

    val newWidth = " width=\"${websiteWidth}px\""
    val newHeight = " height=\"${
        if (width.contains('%')) {
            numbersOnlyHeight
        } else {
            val multiplier = numbersOnlyHeight / numbersOnlyWidth.toFloat()
            (websiteWidth * multiplier).toInt()
        }
    }px\""

    // The full matched attribute text is the search key, so the replacement strings carry their
    // own leading space and quotes.
    val oldWidthReplaced = this.replace(width, newWidth)

    return oldWidthReplaced.replace(height, newHeight)
}
