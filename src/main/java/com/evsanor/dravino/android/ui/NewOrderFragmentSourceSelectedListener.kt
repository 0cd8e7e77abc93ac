/*
 * Turns spinner selections into SelectSource actions on the fragment's view model, using the
 * adapter to map the selected position to a Service.
 */
package com.evsanor.dravino.android.ui

import android.view.View
import android.widget.AdapterView
import android.widget.ArrayAdapter
import com.evsanor.dravino.android.core.Service

class NewOrderFragmentSourceSelectedListener(
    private val adapter: ArrayAdapter<Service>,
    private val fragment: NewOrderFragment
) : AdapterView.OnItemSelectedListener {
    override fun onItemSelected(
        parent: AdapterView<*>?,
        view: View?,
        position: Int,
        id: Long
    ) {
        // If the adapter gives no item for the position, no action is sent.
        adapter.getItem(position)?.let { selectedSource ->
            fragment.setViewModelAction(NewOrderContract.Action.SelectSource(selectedSource))
        }
    }

    /**
     * Clearing the selection sends no action.
     */
    override fun onNothingSelected(parent: AdapterView<*>?) {}
}
