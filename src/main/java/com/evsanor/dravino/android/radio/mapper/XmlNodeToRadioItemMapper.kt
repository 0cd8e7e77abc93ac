/*
 * Builds a RadioItem from an issue XML node. It reads the issue-level limits and the page image
 * URL, then adds pages keyed by page number and sections with their articles. Each RadioArticle is
 * built from its own node, the newspaper found for cid and the issue date.
 */
package com.evsanor.dravino.android.radio.mapper

import com.evsanor.dravino.android.core.Service
import com.evsanor.dravino.android.core.catalog.trx.NewspaperDbAdapter
import com.evsanor.dravino.android.radio.model.RadioArticle
import com.evsanor.dravino.android.radio.model.RadioItem
import com.evsanor.dravino.android.radio.model.RadioPage
import com.evsanor.dravino.android.radio.model.RadioSection
import com.evsanor.dravino.android.utils.xml.XmlNode
import java.util.Date

class XmlNodeToRadioItemMapper(private val newspaperProvider: NewspaperDbAdapter) {

    fun map(item: XmlNode, cid: String, issueDate: Date, service: Service?): RadioItem {
        // Looked up once and shared by every article of the issue.
        val newspaper = newspaperProvider.getNewspaper(cid)
        val i = RadioItem.create().apply {
            val issue = item.getChild("issue")
            setService(service)
            // Integer.parseInt throws NumberFormatException if the attribute is missing or not a
            // number.
            mFreePlayDuration = Integer.parseInt(issue.getAttribute("free-play-duration"))
            mFreeArticles = Integer.parseInt(issue.getAttribute("free-articles"))
            // Only the exact value "1" disables voting; a missing attribute gives false.
            mVoteDisabled = issue.getAttribute("vote-disabled")?.equals("1") ?: false
            // Appends two %s slots, height first, then page.
            mBasePageImageUrl = item.getChild("page-image-url").value + "&height=%s&page=%s"
        }

        val pages = item.getChild("pages")
        for (page in pages.children) {
            i.mPages.put(page.getAttribute("page-number").toInt(),
                    RadioPage(page.getAttribute("page-number"), page.getAttribute("page-name"), page.getAttribute("page-width").toInt(), page.getAttribute("page-height").toInt()))
        }

        val sections = item.getChild("sections")
        for (section in sections.children) {
            val articles = section.getChild("articles").children
                    .map { articleNode -> RadioArticle(articleNode, newspaper, issueDate) }
            val sec = RadioSection(section.getAttribute("name"), articles)
            // Empty sections are not added, so every stored section has at least one article.
            if (!articles.isEmpty()) {
                i.mSections.add(sec)
            }
        }

        return i
    }
}
