/*
 * Estimates text weights for a card: a 20-character title scores 30.0, and missing text scores 0.
 */
package com.evsanor.dravino.android.reading.nativeflow.blocks

fun ArticleCardView.descriptionSpace(): Int {
    return article.previewText?.length ?: 0
}

fun ArticleCardView.titleSpace(): Double {
    return (article.title?.text?.length ?: 0) * 1.5
}
