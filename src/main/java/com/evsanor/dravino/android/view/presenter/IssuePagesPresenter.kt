/*
 * Supplies an issue's page data to a view. loadIssue first checks the library catalog and passes a
 * stored item straight through. Otherwise it fetches the issue info over the network and hands it
 * to processResult, which builds one thumbnail URL per page and reports them with the reading
 * direction. The subscription goes into the inherited disposable set, so unsubscribe cancels it.
 */
package com.evsanor.dravino.android.view.presenter

import android.text.TextUtils
import android.util.Log
import com.google.gson.JsonElement
import com.evsanor.dravino.android.core.ThumbnailUrl
import com.evsanor.dravino.android.core.configuration.GlobalConfiguration
import com.evsanor.dravino.android.core.graphics.ImageSizeResolver
import com.evsanor.dravino.android.core.net.ClientConfigService
import com.evsanor.dravino.android.core.net.IssueService
import com.evsanor.dravino.android.di.ServiceLocator
import com.evsanor.dravino.android.view.presenter.view.IssuePagesView
import io.reactivex.schedulers.Schedulers

class IssuePagesPresenter(private val issuePagesView: IssuePagesView) : SubscribablePresenter() {

    private val thumbnailUrl = ThumbnailUrl()

    private fun processResult(responseObject: JsonElement, issueId: String) {
        val issue = responseObject.asJsonObject
        val pageCount = issue["Pages"].asInt
        val imageUrls = mutableListOf<String>()
        // blockingGet waits on the current thread, which is an io thread here because the
        // subscription uses Schedulers.io and no observeOn.
        val serviceUrl = com.google.android.libraries.places.internal.a_2.f()?.let { ClientConfigService.getThumbnailUrl(it).blockingGet() }
        // If no thumbnail service URL is obtained, the view is never notified.
        if (TextUtils.isEmpty(serviceUrl)) return

        // Pages run from 1 to pageCount inclusive, so a 3-page issue gives 3 URLs and a pageCount
        // of 0 gives an empty list.
        for (page in 1..pageCount) {
            // issueId needs at least 12 characters: its first 4 and the next 8 become URL
            // parameters, and a shorter id makes substring throw.
            imageUrls.add(
                thumbnailUrl.create(
                    serviceUrl,
                    ThumbnailUrl.Parameters(
                        issueId.substring(0, 4),
                        page, null,
                        issueId.substring(4, 12),
                        issue["Layout"].asJsonObject["LayoutVersion"].asInt,
                        null,
                        ImageSizeResolver.findNearestByWidth(GlobalConfiguration.getDimensionSize(140)),
                        null,
                        null
                    )
                )
            )
        }

        // dataReady is called on the io thread, not the main thread.
        issuePagesView.dataReady(
            IssuePagesView.WebIssueData(
                imageUrls,
                responseObject.asJsonObject["Newspaper"].asJsonObject["IsRightToLeft"].asBoolean
            )
        )
    }

    fun loadIssue(issueId: String) {
        val myLibraryItem = ServiceLocator.getInstance().myLibraryCatalog.findItem(issueId)
        if (myLibraryItem != null) {
            issuePagesView.dataReady(myLibraryItem)

        } else {
            compositeDisposable.add(
                IssueService.getIssueInfo(
                    ServiceLocator.getInstance().serviceManager.primaryService,
                    issueId
                ).subscribeOn(Schedulers.io()).subscribe({ responseObject -> processResult(responseObject, issueId) }, { error -> Log.w("IssuePagesPresenter", "Issue info load failed", error) })
            )
        }
    }
}
