/*
 * Contract by which a presenter hands a view either page image URLs with reading direction, or a
 * library item.
 */
package com.evsanor.dravino.android.view.presenter.view

import com.evsanor.dravino.android.core.mylibrary.MyLibraryItem

interface IssuePagesView {
    data class WebIssueData(val imageUrls: List<String>, val isRightToLeft: Boolean)

    fun dataReady(data: WebIssueData)
    fun dataReady(item: MyLibraryItem)
}
