/*
 * Forwards article and issue analytics events to the profile tracker that applies to them, and
 * passes profile configuration reads to a ProfileManager built from the context. Each event method
 * first resolves a Maybe tracker, then calls the matching method on it once the lookup succeeds.
 * Lookup errors are logged through Timber, and a lookup that completes without a tracker drops the
 * event.
 */
package com.evsanor.dravino.android.core.analytics.customprofiles

import android.content.Context
import com.evsanor.dravino.android.core.layout.Article
import com.evsanor.dravino.android.core.layout.Issue
import timber.log.Timber
import io.reactivex.internal.functions.Functions
import io.reactivex.Maybe
import io.reactivex.Single

class AnalyticTrackerService(context: Context) :
    AnalyticProfileEventTracker,
    AnalyticProfileEventTrackerService {

    /**
     * One manager serves both the configuration reads and every tracker lookup.
     */
    private val manager = ProfileManager(context)

    override fun getConfiguration(): Single<List<AnalyticProfile>> {
        return manager.profiles
    }

    override fun getConfiguration(issue: Issue): Single<List<AnalyticProfile>> {
        return manager.getProfiles(issue)
    }

    override fun articleDetailed(article: Article) {
        // Subscribing starts the lookup: success forwards the event, errors go to Timber, and
        // completion without a tracker does nothing.
        getProfileTracker(article).subscribe({
            it.articleDetailed(
                article
            )
        }, Timber.Forest::e, Functions.EMPTY_ACTION)
    }

    override fun articlePreview(article: Article) {
        getProfileTracker(article).subscribe({
            it.articlePreview(
                article
            )
        }, Timber.Forest::e, Functions.EMPTY_ACTION)
    }

    override fun download(issue: Issue) {
        getProfileTracker(issue).subscribe({
            it.download(
                issue
            )
        }, Timber.Forest::e, Functions.EMPTY_ACTION)
    }

    override fun issueOpen(issue: Issue) {
        getProfileTracker(issue).subscribe({
            it.issueOpen(
                issue
            )
        }, Timber.Forest::e, Functions.EMPTY_ACTION)
    }

    override fun pagePreview(pageNumber: Int, issue: Issue) {
        getProfileTracker(issue).subscribe({
            it.pagePreview(
                pageNumber,
                issue
            )
        }, Timber.Forest::e, Functions.EMPTY_ACTION)
    }

    override fun pageZoom(pageNumber: Int, issue: Issue) {
        getProfileTracker(issue).subscribe({
            it.pageZoom(
                pageNumber,
                issue
            )
        }, Timber.Forest::e, Functions.EMPTY_ACTION)
    }

    // Uses the article's own profiles, else the issue's tracker when it is in the library, else an empty source.
    private fun getProfileTracker(article: Article): Maybe<AnalyticProfileTracker> {
        val issue = article.issue
        val analyticProfiles = article.analyticProfiles
        return when {
            // Article profiles win even when the issue is in the library, and a non-null but empty
            // list still takes this branch.
            analyticProfiles != null -> {
                manager.getProfileTracker(analyticProfiles).toMaybe()
            }
            // Example: an article with null profiles whose issue has a null myLibraryItem falls
            // through to Maybe.empty(), so no event is sent.
            issue != null && issue.myLibraryItem != null -> {
                getProfileTracker(issue)
            }
            else -> Maybe.empty()
        }
    }

    override fun getProfileTracker(issue: Issue): Maybe<AnalyticProfileTracker> {
        // Converting the Single lets article and issue lookups share one Maybe type, and an error
        // from the manager still reaches the error handler.
        return manager.getProfileTrackerForCid(issue).toMaybe()
    }
}
