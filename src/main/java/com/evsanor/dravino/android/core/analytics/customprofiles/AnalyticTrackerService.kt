package com.evsanor.dravino.android.core.analytics.customprofiles

import android.content.Context
import com.evsanor.dravino.android.core.layout.Article
import com.evsanor.dravino.android.core.layout.Issue
import timber.log.Timber
import j20.a0_2
import j20.q_2
import p20.f_2
import r20.h_2
import w20.n_2

class AnalyticTrackerService(context: Context) :
    AnalyticProfileEventTracker,
    AnalyticProfileEventTrackerService {

    private val manager = ProfileManager(context)

    override fun getConfiguration(): a0_2 {
        return manager.profiles
    }

    override fun getConfiguration(issue: Issue): a0_2 {
        return manager.getProfiles(issue)
    }

    override fun articleDetailed(article: Article) {
        // Every event follows one pattern: the call is wrapped in a lambda and handed on with the
        // tracker source for the article or issue.
        getProfileTracker(article).n(h_2({
            it.articleDetailed(
                article
            )
        }, Timber.Forest::e, f_2.c))
    }

    override fun articlePreview(article: Article) {
        getProfileTracker(article).n(h_2({
            it.articlePreview(
                article
            )
        }, Timber.Forest::e, f_2.c))
    }

    override fun download(issue: Issue) {
        getProfileTracker(issue).n(h_2({
            it.download(
                issue
            )
        }, Timber.Forest::e, f_2.c))
    }

    override fun issueOpen(issue: Issue) {
        getProfileTracker(issue).n(h_2({
            it.issueOpen(
                issue
            )
        }, Timber.Forest::e, f_2.c))
    }

    override fun pagePreview(pageNumber: Int, issue: Issue) {
        // The page number is forwarded as given, with no range check in this class.
        getProfileTracker(issue).n(h_2({
            it.pagePreview(
                pageNumber,
                issue
            )
        }, Timber.Forest::e, f_2.c))
    }

    override fun pageZoom(pageNumber: Int, issue: Issue) {
        getProfileTracker(issue).n(h_2({
            it.pageZoom(
                pageNumber,
                issue
            )
        }, Timber.Forest::e, f_2.c))
    }

    // Uses the article's own profiles, else the issue's tracker when it is in the library, else an empty source.
    private fun getProfileTracker(article: Article): q_2<AnalyticProfileTracker> {
        // Read once into locals so the null checks below cover the same values that are then
        // passed on.
        val issue = article.issue
        val analyticProfiles = article.analyticProfiles
        // Order matters: an article's own profiles win even when its issue is in the library, and
        // the library check applies only to articles without profiles.
        return when {
            analyticProfiles != null -> {
                manager.getProfileTracker(analyticProfiles)
            }
            issue != null && issue.myLibraryItem != null -> {
                getProfileTracker(issue)
            }
            else -> n_2.b
        }
    }

    override fun getProfileTracker(issue: Issue): q_2<AnalyticProfileTracker> {
        return manager.getProfileTrackerForCid(issue)
    }
}
