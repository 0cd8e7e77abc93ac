/*
 * Contract for producing a shareable direct link as a Single of String from a service plus any of
 * article, issue, page set and page numbers.
 */
package com.evsanor.dravino.android.core.sharing

import android.app.Activity
import com.evsanor.dravino.android.core.Service
import com.evsanor.dravino.android.core.layout.Article
import com.evsanor.dravino.android.core.layout.Issue
import com.evsanor.dravino.android.reading.nativeflow.model.PageSet
import io.reactivex.Single
interface SharingUseCase {
    fun createDirectLink(
        activity: Activity,
        service: Service,
        article: Article?,
        issue: Issue?,
        pageSet: PageSet?,
        pages: Set<Int>?
    ): Single<String>
}
