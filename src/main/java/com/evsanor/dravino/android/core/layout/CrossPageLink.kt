/*
 * A link from an article to a page number, with an optional rect. The target page is looked up on
 * every read.
 */
package com.evsanor.dravino.android.core.layout

class CrossPageLink {
    private val sourceArticle: Article?
    private val pageNumber: Int
    var rect: LayoutRect? = null

    constructor(article: Article?, pageNumber: Int) {
        this.sourceArticle = article
        this.pageNumber = pageNumber
    }

    fun getPageNumber(): Int {
        return pageNumber
    }

    /**
     * Page numbers start at 1, so page 3 reads index 2 of the layout's page list. The result is
     * null if the article, its layout or its page list is null.
     */
    val page: Page?
        get() = sourceArticle?.layout?.getPages()?.get(pageNumber - 1)
}
