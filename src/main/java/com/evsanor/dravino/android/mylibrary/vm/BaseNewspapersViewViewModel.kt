/*
 * Sizes one newspaper page so it keeps the issue preview's aspect ratio while staying under a
 * share of the screen height, and returns that size as a Point. It also owns a CompositeDisposable
 * that is disposed when the view model is cleared, and subclasses receive it when they build
 * thumbnail view models.
 */
package com.evsanor.dravino.android.mylibrary.vm

import android.graphics.Point
import androidx.lifecycle.ViewModel
import com.evsanor.dravino.android.core.NewspaperIssueDescription
import com.evsanor.dravino.android.core.configuration.GlobalConfiguration
import com.evsanor.dravino.android.di.ServiceLocator
import com.evsanor.dravino.android.v2.thumbnail.vm.ThumbnailViewVM
import io.reactivex.disposables.CompositeDisposable

abstract class BaseNewspapersViewViewModel : ViewModel() {
    var pageHeight = 0
    var pageWidth = 0
    var baseUrl = ""
    val subscription = CompositeDisposable()

    fun calculatePageSize(newspaper: NewspaperIssueDescription, totalWidth: Int, totalHeight: Int) {
        // pageWidth must be set before this call, because the height comes from it. For example,
        // width 300 with a 400x600 preview gives 300 * 1.5 = 450.
        pageHeight = (pageWidth * (newspaper.previewHeight / newspaper.previewWidth.toFloat())).toInt()
        // A page may take at most a third of the height on big tablets in portrait, half otherwise
        val maxHeight = totalHeight * (if (GlobalConfiguration.isTabletBig() && totalHeight > totalWidth) 0.33 else 0.5)
        // Both sides shrink by the same factor, so the ratio is kept. With totalHeight 800 on a
        // phone, maxHeight is 400, width becomes 400/450*300 = 266 and height becomes 400.
        if (pageHeight > maxHeight) {
            pageWidth = (maxHeight / pageHeight * pageWidth).toInt()
            pageHeight = maxHeight.toInt()
        }
        // The stored height is the result after capping.
        ServiceLocator.getInstance().userSettings.savePublicationsLastCalculatedHeight(pageHeight)
    }

    public override fun onCleared() {
        super.onCleared()
        subscription.dispose()
    }

    abstract fun buildThumbnailViewVM(newspaper: NewspaperIssueDescription, subscription: CompositeDisposable): ThumbnailViewVM?

    fun pageSize(): Point {
        return Point(pageWidth, pageHeight)
    }
}
