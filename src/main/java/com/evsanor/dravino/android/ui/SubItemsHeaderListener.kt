/*
 * Handles the see-all action on a sub-items header by opening a full publications list built from
 * a fresh empty filter. Only supplements headers react; for any other type the click does nothing.
 */
package com.evsanor.dravino.android.ui

import com.evsanor.dravino.android.core.catalog.Newspaper
import com.evsanor.dravino.android.core.catalog.NewspaperFilter
import com.evsanor.dravino.android.core.catalog.createEmptyFilter
import com.evsanor.dravino.android.di.ServiceLocator
import com.evsanor.dravino.android.order.OrderModel
import com.evsanor.dravino.android.publications.view.PublicationsHeaderView

class SubItemsHeaderListener(
    private val item: OrderModel.SubItems,
    private val fragment: NewOrderFragment,
    private val header: PublicationsHeaderView,
    private val selectedNewspaper: Newspaper
) : PublicationsHeaderView.Listener {

    override fun onSeeAllClicked() {
        if (item.type == OrderModel.SubItems.Type.SUPPLEMENTS) {
            createEmptyFilter().apply {
                title = header.title.toString()
                // Uses the selected newspaper as the parent when it has supplements, and otherwise
                // the first sub-item; item.items[0] throws on an empty list.
                parentItem = if (selectedNewspaper.hasSupplements()) {
                    selectedNewspaper
                } else {
                    item.items[0]
                }
                // The service is set only when the newspaper names one and the service manager
                // finds a service by that name.
                selectedNewspaper.serviceName?.let { serviceName ->
                    ServiceLocator.getInstance().serviceManager.getByName(serviceName)
                        ?.let { setService(it) }
                }
                // The list opens sorted by rate, with countries filled and the filter panel
                // hidden.
                fillCountries = true
                allowDisplayFilterPanel = false
                sort = NewspaperFilter.SortType.Rate
                // navigationController!! throws if the service locator holds none.
                ServiceLocator.getInstance().navigationController!!
                    .openPublicationsList(fragment.dialogRouter, this, true, false)
            }
        }
    }
}
