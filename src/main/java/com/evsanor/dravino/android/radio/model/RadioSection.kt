/*
 * Groups radio articles under a title, keeping its own mutable copy.
 */
package com.evsanor.dravino.android.radio.model

class RadioSection(val title: String, articles: List<RadioArticle>) {
    val articles: MutableList<RadioArticle>

    init {
        // Copying means later changes to the caller's list never affect the section.
        this.articles = ArrayList(articles)
    }
}
