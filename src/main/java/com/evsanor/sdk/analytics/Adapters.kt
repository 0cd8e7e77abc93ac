/*
 * Converts core article, library-item and newspaper models into the TrackingArticle and
 * TrackingIssue values that the tracker's analytics hooks receive.
 */
package com.evsanor.sdk.analytics

import com.evsanor.dravino.android.core.catalog.Newspaper
import com.evsanor.dravino.android.core.layout.Article
import com.evsanor.dravino.android.core.mylibrary.MyLibraryItem

/**
 * The date is the source's created value whenever a source exists, otherwise the issue's date.
 */
fun Article.toAnalyticsArticle() = TrackingArticle(
    slug,
    title?.text,
    if (source != null) source?.created else issue?.date
)


fun MyLibraryItem.toAnalyticsMyLibraryItem() = TrackingIssue(
    cid,
    issue?.title,
    issue?.slug,
    issue?.date,
    type?.analyticsName
)

fun Newspaper.toAnalyticsNewspaper() = TrackingIssue(
    cid,
    title,
    slug,
    issueDate,
    type?.analyticsName
)
