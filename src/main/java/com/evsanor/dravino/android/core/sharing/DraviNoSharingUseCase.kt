/*
 * Creates a shareable direct link through BookmarksService for any mix of article, issue, page set
 * and pages, with a progress dialog carrying the creating_bookmark text while the request runs. On
 * failure, BookmarkExceptionMessage maps the error message to a string resource, and the user
 * notification service shows it in an alert.
 */
package com.evsanor.dravino.android.core.sharing

import android.app.Activity
import com.evsanor.dravino.android.R
import com.evsanor.dravino.android.core.Service
import com.evsanor.dravino.android.core.layout.Article
import com.evsanor.dravino.android.core.layout.Issue
import com.evsanor.dravino.android.core.net.BookmarksService
import com.evsanor.dravino.android.di.ServiceLocator
import com.evsanor.dravino.android.reading.nativeflow.model.PageSet
import com.evsanor.dravino.android.view.rx.RxProgressDialog
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.Single

class DraviNoSharingUseCase : SharingUseCase {

    /**
     * The main-thread switch comes before the progress transformer and doOnError, so both run
     * after it; doOnError does not consume the error, so subscribers still receive it.
     */
    override fun createDirectLink(
        activity: Activity,
        service: Service,
        article: Article?,
        issue: Issue?,
        pageSet: PageSet?,
        pages: Set<Int>?
    ): Single<String> = (
        BookmarksService.directLink(service, article, issue, pageSet, pages)
            .observeOn(AndroidSchedulers.mainThread())
            .compose(RxProgressDialog<String>(activity, R.string.creating_bookmark))).doOnError(
        // shows an alert dialog when the link can't be created
        { error: Throwable ->
            val message = activity.getString(BookmarkExceptionMessage.parseForResourceId(error.message))

            ServiceLocator.getInstance().userNotification.createAlertDialog(
                activity,
                activity.getString(R.string.error_dialog_title),
                message
            ).show()
        }
    )
}
