package app.screens

import android.text.Html
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

/**
 * View helpers of the live-event card holders. Dimension arguments are dimen resource ids; a null
 * one leaves that side as it is.
 */

fun String.htmlToCharSequence(): CharSequence = Html.fromHtml(this, Html.FROM_HTML_MODE_LEGACY)

fun View.setVisibleIf(visible: Boolean) {
    visibility = if (visible) View.VISIBLE else View.GONE
}

fun View.setVisibleIfNotBlank(text: CharSequence?) {
    setVisibleIf(!text.isNullOrBlank())
}

/** Shows the text, or hides the view when it is null or blank. */
fun TextView.setTextOrHide(text: CharSequence?) {
    this.text = text
    setVisibleIfNotBlank(text)
}

fun TextView.setHtmlText(html: String?) {
    text = html?.htmlToCharSequence()
}

/** Shows the image, or hides the view for resource 0 (no image). */
fun ImageView.setImageResourceOrHide(resId: Int) {
    if (resId != 0) setImageResource(resId)
    setVisibleIf(resId != 0)
}

fun View.setPaddingDimensDefault(
    start: Int? = null,
    top: Int? = null,
    end: Int? = null,
    horizontal: Int? = null,
    bottom: Int? = null
) {
    val res = resources
    val startPx = (start ?: horizontal)?.let { res.getDimensionPixelSize(it) } ?: paddingStart
    val topPx = top?.let { res.getDimensionPixelSize(it) } ?: paddingTop
    val endPx = (end ?: horizontal)?.let { res.getDimensionPixelSize(it) } ?: paddingEnd
    val bottomPx = bottom?.let { res.getDimensionPixelSize(it) } ?: paddingBottom
    setPaddingRelative(startPx, topPx, endPx, bottomPx)
}

fun View.resetPaddingStartEnd() {
    setPaddingRelative(0, paddingTop, 0, paddingBottom)
}

fun View.setMarginsDimens(
    top: Int? = null,
    start: Int? = null,
    end: Int? = null,
    bottom: Int? = null
) {
    val params = layoutParams as? ViewGroup.MarginLayoutParams ?: return
    val res = resources
    top?.let { params.topMargin = res.getDimensionPixelSize(it) }
    start?.let { params.marginStart = res.getDimensionPixelSize(it) }
    end?.let { params.marginEnd = res.getDimensionPixelSize(it) }
    bottom?.let { params.bottomMargin = res.getDimensionPixelSize(it) }
    layoutParams = params
}

fun View.resetMarginsRight() {
    val params = layoutParams as? ViewGroup.MarginLayoutParams ?: return
    params.rightMargin = 0
    params.marginEnd = 0
    layoutParams = params
}
