/*
 * View model for one sub-item thumbnail on the order screen, whose click switches the screen to
 * that newspaper.
 */
package com.evsanor.dravino.android.ui

import android.content.Context
import android.view.View
import com.evsanor.dravino.android.core.catalog.Newspaper
import com.evsanor.dravino.android.core.catalog.NewspaperFilter
import com.evsanor.dravino.android.order.SupplementsShortName
import com.evsanor.dravino.android.publications.thumbnail.vm.PublicationNewspaperVM
import io.reactivex.disposables.CompositeDisposable

internal class SubItemsNewspaperVM(
    baseUrl: String,
    mode: NewspaperFilter.Mode,
    private val fragment: NewOrderFragment,
    private val selectedNewspaper: Newspaper,
    name: SupplementsShortName,
    subscription: CompositeDisposable,
    x: Int,
    y: Int,
    haveIssues: Boolean,
    linkedService: Boolean
) : PublicationNewspaperVM(
    name,
    subscription,
    baseUrl,
    x,
    y,
    haveIssues,
    false,
    linkedService,
    mode
) {
    /**
     * context, view and allowDirectOpen are ignored. The click clears isCreditVisible, sends
     * OnSetNewspaper to the view model and scrolls the main view to the top so the newly set
     * newspaper is in view.
     */
    override fun handleClick(context: Context, view: View, allowDirectOpen: Boolean) {
        with(fragment) {
            isCreditVisible = false
            setViewModelAction(NewOrderContract.Action.OnSetNewspaper(selectedNewspaper))
            scrollMainScrollViewToTop()
        }
    }
}
