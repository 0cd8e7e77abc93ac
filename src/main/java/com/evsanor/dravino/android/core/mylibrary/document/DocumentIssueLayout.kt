/*
 * Supplies the layout of a document item, which has pages but no articles. Every article, key and
 * page-set query returns an empty list, null, an empty string or false. The reading direction
 * comes from the item. Pages are built by loadPagesFromDb, which MyLibraryDocumentItem.loadLayout
 * calls once before caching the layout.
 */
package com.evsanor.dravino.android.core.mylibrary.document

import com.evsanor.dravino.android.core.layout.Article
import com.evsanor.dravino.android.core.layout.IssueLayout
import com.evsanor.dravino.android.core.layout.Page
import com.evsanor.dravino.android.reading.nativeflow.model.PageSet

class DocumentIssueLayout(val document: MyLibraryDocumentItem) : IssueLayout() {

    override fun getMyLibraryItem(): MyLibraryDocumentItem {
        return document
    }

    override fun containsArticles(): Boolean {
        return false
    }

    @Deprecated("Deprecated in Java")
    override fun containsSmartInfo(): Boolean {
        return false
    }

    override fun getArticleCount(): Int {
        return 0
    }

    override fun getArticleLongKeys(): List<String> {
        return ArrayList()
    }

    override fun getDisplayArticles(): List<Article> {
        return ArrayList()
    }

    override fun getFlatArticles(): List<Article> {
        return ArrayList()
    }

    override fun getLongKeysPortion(start: Int): List<String> {
        return ArrayList()
    }

    override fun getPageSet(pages: MutableSet<Int>?): PageSet? {
        return null
    }

    override fun getPageSets(): MutableList<PageSet> {
        return ArrayList()
    }

    override fun isRightToLeft(): Boolean {
        return document.isRightToLeft
    }

    override fun joinKeys(keyList: List<String>?): String {
        return ""
    }

    /**
     * Replaces mPages with DocumentPages built from the first format whose page list isn't empty,
     * dropping null page entries. mPages stays empty when formats is null, when no format
     * qualifies, or when the chosen format or its page list is null.
     */
    override fun loadPagesFromDb() {
        mPages = ArrayList<Page>()
        // Only formats known to have an empty page list are skipped
        document.document.formats?.firstOrNull {
            it?.pages?.size != 0
        }?.pages?.mapNotNull {
            it?.let {
                DocumentPage(it).apply {
                    mItem = document
                    setIssue(this@DocumentIssueLayout)
                }
            }
        }?.let {
            mPages.addAll(it)
        }
    }
}
