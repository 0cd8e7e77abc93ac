/*
 * Turns issue and article actions into page-view calls on a profile-specific service, building
 * each page name from the profile's event template. The constructor picks the service from the
 * profile type and seeds the placeholder map with the tracker id. Each call then adds the issue's
 * cid and date and, when given, a page number or article id, and passes the filled template to
 * formatString. The placeholder map is never cleared, so values set by one call remain for later
 * ones.
 */
package com.evsanor.dravino.android.core.analytics.customprofiles

import com.evsanor.dravino.android.core.layout.Article
import com.evsanor.dravino.android.core.layout.Issue
import com.evsanor.dravino.android.utils.misc.formatString

import java.text.SimpleDateFormat
import java.util.Locale

class AnalyticProfileTracker(private val profile: AnalyticProfile) : AnalyticProfileEventTracker {

    private var service: AnalyticProfileService? = null
    private val stringFormatterMap = mutableMapOf<String, String>()

    companion object {
        private const val TRACKER_ID_KEY = "{trackerId}"
        private const val ARTICLE_ID_KEY = "{articleId}"
        private const val PAGE_KEY = "{page}"
    }

    init {
        // Types other than 1 and 2 leave the service null, making every tracking call a no-op.
        service = when (profile.type) {
            1 -> GoogleAnalyticServiceImpl(profile)
            2 -> OJDServiceImpl(profile)
            else -> null
        }
        stringFormatterMap[TRACKER_ID_KEY] = profile.trackerID
    }

    private fun fillIssueInfo(issue: Issue?) {
        issue ?: return
        stringFormatterMap["{cid}"] = issue.cid
        // Formatted as yyyyMMdd with a US locale, so the digits do not depend on the device
        // locale.
        stringFormatterMap["{date}"] = SimpleDateFormat("yyyyMMdd", Locale.US).format(issue.date)
    }

    private fun processIssue(eventKey: String,
                             issue: Issue?,
                             mapPair: Pair<String, String>? = null) {
        service?.also {
            profile.getEvent(eventKey)?.let { eventFormat ->
                fillIssueInfo(issue)
                if (mapPair != null) {
                    stringFormatterMap[mapPair.first] = mapPair.second
                }
                it.pageView(formatString(eventFormat, stringFormatterMap))
            }
        }
    }

    override fun issueOpen(issue: Issue) {
        processIssue("issue.open", issue)
    }

    override fun download(issue: Issue) {
        processIssue("issue.download", issue)
    }

    override fun pagePreview(pageNumber: Int, issue: Issue) {
        processIssue("pageview.preview", issue, Pair(PAGE_KEY, pageNumber.toString()))
    }

    override fun pageZoom(pageNumber: Int, issue: Issue) {
        processIssue("pageview.zoom", issue, Pair(PAGE_KEY, pageNumber.toString()))
    }

    override fun articlePreview(article: Article) {
        val issue = article.issue
        processIssue("article.preview", issue, Pair(ARTICLE_ID_KEY, article.longArticleId))
    }

    override fun articleDetailed(article: Article) {
        val issue = article.issue
        processIssue("article.detailed", issue, Pair(ARTICLE_ID_KEY, article.longArticleId))
    }

    fun version(): Long {
        return profile.version
    }
}
