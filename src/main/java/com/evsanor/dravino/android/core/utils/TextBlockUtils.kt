/*
 * Joins the texts of the blocks with either a comma or a newline, adding no spaces and skipping
 * null or empty texts.
 */
package com.evsanor.dravino.android.core.utils

import com.evsanor.dravino.android.core.layout.TextBlock

fun List<TextBlock>.joinWithComma() = filter { !it.text.isNullOrEmpty() }.joinToString(",") { it.text.orEmpty() }
fun List<TextBlock>.joinWithNewLine() = filter { !it.text.isNullOrEmpty() }.joinToString("\n") { it.text.orEmpty() }
