/*
 * Lets each flow item decide its own grid width on phones by returning the span size the item
 * reports.
 */
package com.evsanor.dravino.android.reading.nativeflow.spans

import androidx.recyclerview.widget.GridLayoutManager
import com.evsanor.dravino.android.reading.nativeflow.views.adapters.FlowAdapter

class PhoneSpanSizeLookup(private val dataset: FlowAdapter) : GridLayoutManager.SpanSizeLookup() {

    override fun getSpanSize(position: Int): Int = dataset.getItemAtPosition(position).spanSize
}
