/*
 * Thumbnail view model for the publication details screen. A click on a nested thumbnail starts an
 * order for this issue, while any other click keeps the base click handling.
 */
package com.evsanor.dravino.android.publications.thumbnail.vm

import android.content.Context
import android.view.View

import com.evsanor.dravino.android.core.catalog.Newspaper
import com.evsanor.dravino.android.di.ServiceLocator
import com.evsanor.dravino.android.navigation.NavigationController
import com.evsanor.dravino.android.publications.vm.PublicationDetailsViewModel

import io.reactivex.disposables.CompositeDisposable

class PublicationDetailsNewspaperVM(
    private val isNested: Boolean,
    private val viewModel: PublicationDetailsViewModel,
    private val newspaperFull: Newspaper,
    subscription: CompositeDisposable,
    baseUrl: String,
    pageWidth: Int,
    pageHeight: Int,
    isIssue: Boolean = false,
    isAskingForAutoDownload: Boolean = false,
    private val editionMode: Boolean = false,
) : PublicationNewspaperVM(
    newspaperFull,
    subscription,
    baseUrl,
    pageWidth,
    pageHeight,
    isIssue,
    isAskingForAutoDownload
) {

    override fun handleClick(context: Context, view: View, allowDirectOpen: Boolean) {
        if (isNested) {
            val dialogRouter = NavigationController.getDialogRouter(context)
            val nc = ServiceLocator.getInstance().navigationController
            // Passes the issue's cid and issue date, the details view model's preferred service
            // name (null when none is set) and editionMode. These go through the dialog router
            // obtained from the click's context.
            nc.openNewOrder(
                dialogRouter,
                newspaperFull.cid,
                viewModel.preferredService?.name,
                newspaperFull.issueDate,
                editionMode
            )
        } else {
            super.handleClick(context, view, allowDirectOpen)
        }
    }
}
