package com.jalrevex.jalrevex.data.utils

import android.text.Html

/** A missing text becomes the empty string. */
fun clean(value: String?): String = value ?: ""

@JvmName("cleanReceiver")
fun String?.clean(): String = this ?: ""

/** The text the HTML shows, without its tags and with its entities decoded. */
fun String.clearHtmlTags(): String = Html.fromHtml(this, Html.FROM_HTML_MODE_LEGACY).toString()
