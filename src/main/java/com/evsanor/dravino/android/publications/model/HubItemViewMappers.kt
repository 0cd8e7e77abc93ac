/*
 * Extension functions that turn hub data into view rows. Newspapers become Publication views, and
 * featured content is sorted by entity kind into newspaper, document or placeholder views. On the
 * way, publication entities become a Newspaper and documents a FeaturedDocument.
 */
package com.evsanor.dravino.android.publications.model

import com.evsanor.dravino.android.core.catalog.Newspaper
import com.evsanor.dravino.android.publications.featured.data.model.FeaturedContentEntity

fun List<HubItem.Newspaper>.toHubItemViewPublications(): List<HubItemView.Publication> {
    return map { newspaper ->
        HubItemView.Publication(newspaper)
    }
}

fun List<HubItem.FeaturedContent>.featuredContentToHubItemView(): List<HubItemView.FeaturedContent<out HubItem>> {
    return map { item ->
        when (val content = item.content) {
            is FeaturedContentEntity.Publication -> {
                val data = content.toNewspaper()
                HubItemView.FeaturedContentNewspaper(
                        HubItem.Newspaper(
                                newspaper = data
                        )
                )
            }
            is FeaturedContentEntity.Document ->
                HubItemView.FeaturedContentDocument(HubItem.FeaturedDocumentItem(content.toFeaturedDocument()))

            is FeaturedContentEntity.Empty -> HubItemView.FeaturedContentPlaceholder()
        }
    }
}

fun FeaturedContentEntity.Publication.toNewspaper(): Newspaper {
    val data = this
    // Only cid, title, latest issue date and preview size are set; other Newspaper fields keep
    // their defaults.
    return Newspaper().apply {
        setCid(data.cid)
        setTitle(data.displayName)
        // With no latest issue, the date stays null and the preview size is 0 by 0.
        latestIssueDate = data.latestIssue?.issueDate
        setPreviewHeight(data.latestIssue?.firstPage?.height ?: 0)
        setPreviewWidth(data.latestIssue?.firstPage?.width ?: 0)
    }
}

fun FeaturedContentEntity.Document.toFeaturedDocument(): FeaturedDocument {
    return FeaturedDocument(data = this)
}
