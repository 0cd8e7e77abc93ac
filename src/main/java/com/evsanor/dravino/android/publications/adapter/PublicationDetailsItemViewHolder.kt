/*
 * Binds rows of a publication-details list to a PublicationDetailsViewModel through LiveData
 * observers tied to a lifecycle owner. The auto-download row keeps a subscription switch in sync
 * in both directions. User toggles go to the view model, and observed state is written back to the
 * switch without echoing. While the progress flag is set, a progress view replaces the switch
 * label. The service row waits for the newspaper value, computes the services with OrderHelper and
 * shows a spinner only when a choice is needed. Call onViewRecycled when the holder is recycled,
 * because each bind call registers new observers.
 */
package com.evsanor.dravino.android.publications.adapter

import android.view.View
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.Spinner

import androidx.appcompat.widget.SwitchCompat
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer

import com.google.android.libraries.places.internal.a_2
import com.evsanor.dravino.android.core.OrderHelper
import com.evsanor.dravino.android.core.Service
import com.evsanor.dravino.android.core.catalog.Newspaper
import com.evsanor.dravino.android.publications.R
import com.evsanor.dravino.android.publications.view.ServiceSelectionFrameLayout
import com.evsanor.dravino.android.publications.vm.PublicationDetailsViewModel

/**
 * Each bind method looks up views by id in itemView, so it only works on a row whose layout
 * contains those ids.
 */
open class PublicationDetailsItemViewHolder(view: View) : PublicationAdapter.ItemViewHolder(view) {

    fun bindAutoDownload(viewModel: PublicationDetailsViewModel, lifecycleOwner: LifecycleOwner) {
        val compat: SwitchCompat = itemView.findViewById(R.id.order_cb_subscribe)
        val progress: View = itemView.findViewById(R.id.order_cb_subscribe_progress)
        progress.visibility = View.GONE

        // This local flag is captured by both lambdas and set around the programmatic isChecked
        // assignment. CompoundButton fires the change listener synchronously, and without the flag
        // the observed value would be sent back to setSubscription.
        var isProgrammaticChange = false
        compat.setOnCheckedChangeListener { _, isChecked ->
            if (!isProgrammaticChange) {
                viewModel.setSubscription(isChecked)
            }
        }

        // New observers are added on every bind; onViewRecycled removes them.
        viewModel.isSubscriptionChecked.observe(lifecycleOwner, Observer { isChecked ->
            isProgrammaticChange = true
            compat.isChecked = isChecked
            isProgrammaticChange = false
        })


        viewModel.isSubscriptionCheckProgressVisible.observe(lifecycleOwner, Observer { isVisible ->
            compat.text = if (isVisible) null else itemView.context.getString(R.string.auto_download_new_issues)
            progress.visibility = if (isVisible) View.VISIBLE else View.GONE
        })
    }

    fun bindServiceSelectionWhenAvailable(viewModel: PublicationDetailsViewModel, lifecycleOwner: LifecycleOwner) {
        // Every newspaper emission reruns bindServiceSelection, which rebuilds the adapter and
        // listener from scratch.
        viewModel.newspaper.observe(lifecycleOwner, Observer { newspaper ->
            bindServiceSelection(viewModel, newspaper)
        })
    }

    private fun bindServiceSelection(viewModel: PublicationDetailsViewModel, newspaper: Newspaper) {
        val services = ArrayList<Service>()
        // orderResult is seeded with the newspaper's cid. fillServices fills the services list,
        // and orderResult.service, if set, later serves as a fallback default selection.
        val orderResult = OrderHelper.Result().apply {
            cid = newspaper.cid
        }
        OrderHelper.fillServices(newspaper, null, services, orderResult)

        val root: ServiceSelectionFrameLayout = itemView.findViewById(R.id.service_selection_root)

        val serviceSpinner: Spinner = itemView.findViewById(R.id.service_spinner)

        // With a preferred service, or with 0 or 1 services, the spinner is hidden and the bottom
        // padding dropped. With two services and no preferred one, the spinner is shown.
        if (viewModel.preferredService != null || services.size <= 1) {
            serviceSpinner.visibility = View.GONE
            root.setPadding(0, 0, 0, 0)
            return
        }


        serviceSpinner.visibility = View.VISIBLE
        val adapter = ArrayAdapter(itemView.context, android.R.layout.simple_spinner_item, services)
        // The bottom spacing is added only while the spinner is visible.
        root.setPadding(0, 0, 0, itemView.context.resources.getDimensionPixelOffset(R.dimen.publications_publication_vertical_cell_spacing))
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
        serviceSpinner.adapter = adapter

        serviceSpinner.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onNothingSelected(parent: AdapterView<*>?) {
            }

            override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
                // The initial selection set below is the view model's current selectedService,
                // else orderResult.service, else a_2.f(). postValue delivers the value
                // asynchronously rather than on this call.
                viewModel.selectedService.postValue(adapter.getItem(position))
            }
        }

        (viewModel.selectedService.value
                ?: orderResult.service
                ?: a_2.f()).also { defaultService ->
            serviceSpinner.setSelection(adapter.getPosition(defaultService), false)
        }
    }

    /**
     * Returns true when this view type's observers were removed and false for other types.
     * removeObservers drops every observer the owner has on that LiveData, not only this holder's.
     */
    fun onViewRecycled(viewModel: PublicationDetailsViewModel, lifecycleOwner: LifecycleOwner): Boolean {
        return when (itemViewType) {
            // auto-download row
            14 -> {
                viewModel.isSubscriptionChecked.removeObservers(lifecycleOwner)
                viewModel.isSubscriptionCheckProgressVisible.removeObservers(lifecycleOwner)
                true
            }
            // service selection row
            15 -> {
                viewModel.newspaper.removeObservers(lifecycleOwner)
                true
            }
            else -> false
        }
    }
}
