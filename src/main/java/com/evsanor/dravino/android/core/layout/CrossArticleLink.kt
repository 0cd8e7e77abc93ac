/*
 * A link from a source article to another article, identified by UUID, with an optional rect on
 * the page.
 */
package com.evsanor.dravino.android.core.layout

import java.util.UUID

class CrossArticleLink {
    private val sourceArticle: Article?
    private val articleUid: UUID
    var rect: LayoutRect? = null

    constructor(article: Article?, articleUid: UUID) {
        this.sourceArticle = article
        this.articleUid = articleUid
    }

    /**
     * Looked up on every read, and null when the source article or its layout is null.
     */
    val article: Article?
        get() = sourceArticle?.layout?.getArticle(articleUid)
}
