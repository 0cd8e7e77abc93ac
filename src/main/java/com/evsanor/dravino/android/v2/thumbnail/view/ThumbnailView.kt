/*
 * Extension helpers that decide whether a thumbnail shows only its title, and that copy a
 * newspaper item's title, date and download flags onto the view.
 */
package com.evsanor.dravino.android.v2.thumbnail.view

import com.evsanor.dravino.android.publications.model.HubItem

internal inline fun HubItem.Newspaper.isOnlyTitle(): Boolean{
    return showTitle && !showDate && !showDownload
}

internal inline fun ThumbnailView.isOnlyTitle(): Boolean{
    return showControlPanel && showTitle && !showDate && !showDownload && !replaceTitleWithDate
}

internal fun ThumbnailView.applyViewOptions(item: HubItem.Newspaper){
    showTitle = item.showTitle
    showDate = item.showDate
    showDownload = item.showDownload
}
