/*
 * Builds plain-text share intents for articles, issues, page selections and page sets, and opens
 * the system chooser. Each share overload that returns a Disposable first asks the injected
 * SharingUseCase for a direct link. Only when that Single succeeds does it compose the text, call
 * startChooser and record analytics; failures are only logged through Timber. The returned
 * observer is the subscription, so disposing it drops a link that has not arrived yet.
 */
package com.evsanor.dravino.android.core.sharing

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.content.Intent
import com.google.gson.JsonElement
import com.evsanor.dravino.android.R
import com.evsanor.dravino.android.core.Service
import com.evsanor.dravino.android.core.analytics.AnalyticsService
import com.evsanor.dravino.android.core.analytics.AnalyticsTracker
import com.evsanor.dravino.android.core.catalog.trx.NewspaperDbAdapter
import com.evsanor.dravino.android.core.layout.Article
import com.evsanor.dravino.android.core.layout.Issue
import com.evsanor.dravino.android.core.net.PageSetService
import com.evsanor.dravino.android.reading.nativeflow.model.PageSet
import com.evsanor.dravino.android.view.rx.RxProgressDialog
import timber.log.Timber
import java.text.SimpleDateFormat
import java.util.Locale
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.internal.functions.Functions
import io.reactivex.internal.observers.ConsumerSingleObserver
import io.reactivex.Single
import io.reactivex.disposables.Disposable

class SharingRepository(
    private val sharingUseCase: SharingUseCase,
    private val newspaperProvider: NewspaperDbAdapter,
    private val analyticsTracker: AnalyticsService
) {
    companion object {
        /**
         * Text, a blank line, then the link: a title "Budget vote" and a link L give "Budget
         * vote\n\nL".
         */
        const val SHARE_TEMPLATE = "%s\n\n%s"
    }

    /**
     * The link is built from the article and its own issue; a null article title leaves the text
     * part empty, so the text starts with the blank line.
     */
    fun share(
        activity: Activity,
        service: Service,
        article: Article
    ): Disposable {
        val linkSingle = createDirectLink(
            activity,
            service,
            article,
            article.issue
        )
        // ConsumerSingleObserver is both the subscriber and the Disposable returned below; on
        // success it builds the text, opens the chooser and records an article share.
        val observer = ConsumerSingleObserver({ link: String ->
            val linkableText = String.format(
                SHARE_TEMPLATE,
                article.title.let { title -> if (title != null) title.text else "" },
                link
            )

            startChooser(
                activity,
                article,
                article.issue,
                linkableText
            )
            sendAnalyticsShareEvent(
                article,
                article.issue
            )
        }, { throwable: Throwable -> Timber.e(throwable) })
        linkSingle.subscribe(observer)
        return observer
    }

    /**
     * Same flow with caller-supplied text in place of the article title; when article and issue
     * are both null, no analytics event is recorded.
     */
    fun share(
        activity: Activity,
        service: Service,
        article: Article?,
        issue: Issue?,
        shareText: String
    ): Disposable {
        val linkSingle = createDirectLink(
            activity,
            service,
            article,
            issue
        )
        val observer = ConsumerSingleObserver({ link: String ->
            val linkableText = String.format(SHARE_TEMPLATE, shareText, link)

            startChooser(activity, article, issue, linkableText)
            sendAnalyticsShareEvent(article, issue)
        }, { throwable: Throwable -> Timber.e(throwable) })
        linkSingle.subscribe(observer)
        return observer
    }

    /**
     * The link covers the given page numbers, and the body is the bare link without
     * SHARE_TEMPLATE; startChooser still puts the issue title and date before it when an issue
     * resolves.
     */
    fun share(
        activity: Activity,
        service: Service,
        article: Article?,
        issue: Issue?,
        pages: Set<Int>?
    ): Disposable {
        val linkSingle = createDirectLink(
            activity,
            service,
            article,
            issue,
            null,
            pages
        )
        val observer = ConsumerSingleObserver({ link: String ->
            startChooser(activity, article, issue, link)
            sendAnalyticsShareEvent(
                article,
                issue
            )
        }, { throwable: Throwable -> Timber.e(throwable) })
        linkSingle.subscribe(observer)
        return observer
    }

    /**
     * Opens the chooser with the given subject and body directly: no link request, no analytics,
     * nothing to dispose.
     */
    fun share(activity: Activity, title: String?, body: String?) {
        startChooser(activity, title, body)
    }

    /**
     * Fetches the page set JSON under a progress dialog, then requests a link for the page set
     * with pages fixed to {0}; the JSON's issue field supplies the issue id. A missing issue field
     * makes asString throw inside map, so the error ends in the Timber callback.
     */
    fun share(activity: Activity, pageSet: PageSet): Disposable {
        val pageSetSingle = PageSetService.getPageSet(pageSet.service, pageSet.id)
            .compose(RxProgressDialog<JsonElement>(activity))
        // creates the link, then pairs it with the issue id from the page set response
        val linkSingle = pageSetSingle.flatMap { json: JsonElement ->
            createDirectLink(
                activity,
                pageSet.service,
                null,
                null,
                pageSet,
                setOf(0)
            ).map { link: String ->
                json.asJsonObject["issue"].asString to link
            }
        }
            .observeOn(AndroidSchedulers.mainThread())
        // Records an issue share with an empty identifier instead of calling
        // sendAnalyticsShareEvent, and passes no article, so the subject comes from the issue
        // built from the id.
        val observer = ConsumerSingleObserver({ data: Pair<String, String> ->
                val (issueId, link) = data
                val issue = Issue.buildFromIssueId(issueId)

                startChooser(activity, null, issue, link)
                analyticsTracker.PR_Shared(
                    AnalyticsTracker.SharedContent.Issue,
                    ""
                )
            }, { throwable: Throwable -> Timber.e(throwable) })
        linkSingle.subscribe(observer)
        return observer
    }

    /**
     * Uses the explicit issue, else the article's, then derives subject and body. The subject is
     * the article title, else the issue title plus the date in MMM d yyyy, else empty; with no
     * article and an issue "Daily" dated 3 March 2024 it is "Daily Mar 3 2024" in an English
     * locale. The body is the issue title and date_format_1 date, a blank line, then shareText;
     * with no issue it is shareText alone.
     */
    internal fun startChooser(
        activity: Activity,
        article: Article?,
        issue: Issue?,
        shareText: String
    ) {
        var targetIssue = issue

        // falls back to the article's issue
        if (targetIssue == null) {
            targetIssue = article?.issue
        }

        // A non-null article wins even with a null title, giving an empty subject rather than the
        // issue fallback.
        val shareTitle = if (article != null) {
            article.title.let { title -> if (title != null) title.text else "" }
        } else if (targetIssue != null) {
            String.format(
                "%s %s",
                targetIssue.title,
                SimpleDateFormat(
                    "MMM d yyyy",
                    Locale.getDefault()
                ).format(targetIssue.date)
            )
        } else {
            ""
        }

        var parsedText = ""

        if (targetIssue != null) {
            parsedText = String.format(
                "%s %s\n\n",
                targetIssue.title,
                targetIssue.getDateString(
                    activity.getString(R.string.date_format_1),
                    Locale.getDefault()
                )
            )
        }

        parsedText += shareText

        startChooser(activity, shareTitle, parsedText)
    }

    private fun startChooser(
        activity: Activity,
        title: String?,
        body: String?
    ) {
        val intent = Intent().setAction(Intent.ACTION_SEND)

        intent.putExtra("androidx.core.app.EXTRA_CALLING_PACKAGE", activity.packageName)
        intent.putExtra("android.support.v4.app.EXTRA_CALLING_PACKAGE", activity.packageName)
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_DOCUMENT)

        // The parameter is already an Activity, which is a ContextWrapper, so the first pass adds
        // its component name and breaks.
        var context: Context? = activity

        // looks for the activity behind the context wrappers
        while (context is ContextWrapper) {
            if (context is Activity) {
                val componentName = context.componentName
                intent.putExtra("androidx.core.app.EXTRA_CALLING_ACTIVITY", componentName)
                intent.putExtra("android.support.v4.app.EXTRA_CALLING_ACTIVITY", componentName)

                break
            }

            context = context.baseContext
        }

        // The cast selects the CharSequence overload of putExtra; the type assignment applies to
        // the same intent, because putExtra returns it.
        intent
            .putExtra(Intent.EXTRA_TEXT, body as CharSequence?)
            .putExtra(Intent.EXTRA_SUBJECT, title)
            .type = "text/plain"

        val chooserTitle = activity.getString(R.string.system_sharing)

        // plain text only: no stream, clip data or read grant
        intent.action = Intent.ACTION_SEND
        intent.removeExtra(Intent.EXTRA_STREAM)
        intent.clipData = null
        // Clears only the read-grant bit, leaving FLAG_ACTIVITY_NEW_DOCUMENT set.
        intent.flags = (intent.flags and Intent.FLAG_GRANT_READ_URI_PERMISSION.inv())

        activity.startActivity(Intent.createChooser(intent, chooserTitle))
    }

    /**
     * The defaults let callers pass only article and issue; the result is the use case's Single as
     * returned, with no scheduling added here.
     */
    internal fun createDirectLink(
        activity: Activity,
        service: Service,
        article: Article? = null,
        issue: Issue? = null,
        pageSet: PageSet? = null,
        pages: Set<Int>? = null
    ): Single<String> = sharingUseCase.createDirectLink(
        activity,
        service,
        article,
        issue,
        pageSet,
        pages
    )

    /**
     * The article takes priority: when it is present, the issue is ignored and the article slug is
     * sent. For an issue, the newspaper is looked up by cid and its slug is sent, falling back to
     * the raw cid when none is found; with both null, nothing is recorded.
     */
    internal fun sendAnalyticsShareEvent(article: Article? = null, issue: Issue? = null) {
        when {
            article != null -> {
                analyticsTracker.PR_Shared(
                    AnalyticsTracker.SharedContent.Article,
                    article.slug
                )
            }
            issue != null -> {
                val newspaper = newspaperProvider.getNewspaper(issue.cid)

                if (newspaper != null) {
                    analyticsTracker.PR_Shared(
                        AnalyticsTracker.SharedContent.Issue,
                        newspaper.slug
                    )
                } else {
                    analyticsTracker.PR_Shared(
                        AnalyticsTracker.SharedContent.Issue,
                        issue.cid
                    )
                }
            }
        }
    }
}
