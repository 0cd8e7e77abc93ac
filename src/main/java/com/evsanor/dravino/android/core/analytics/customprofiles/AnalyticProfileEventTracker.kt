/*
 * Declares the reading events an implementation reports to analytic profiles. Issue-level events
 * take the Issue, page events also take a page number, and article events take only the Article.
 */
package com.evsanor.dravino.android.core.analytics.customprofiles

import com.evsanor.dravino.android.core.layout.Article
import com.evsanor.dravino.android.core.layout.Issue

/** The reading events reported to an issue's analytic profiles. */
interface AnalyticProfileEventTracker {

    fun issueOpen(issue: Issue)

    fun download(issue: Issue)

    fun pagePreview(pageNumber: Int, issue: Issue)

    fun pageZoom(pageNumber: Int, issue: Issue)

    fun articlePreview(article: Article)

    fun articleDetailed(article: Article)
}
