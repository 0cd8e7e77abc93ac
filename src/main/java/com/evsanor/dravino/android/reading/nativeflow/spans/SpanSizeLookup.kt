/*
 * Picks the grid span lookup for the device: a fixed tablet layout with a column count, or
 * per-item widths on phones.
 */
package com.evsanor.dravino.android.reading.nativeflow.spans

import androidx.recyclerview.widget.GridLayoutManager
import com.evsanor.dravino.android.reading.nativeflow.views.adapters.FlowAdapter

fun getSpanSizeLookup(isTablet: Boolean, dataset: FlowAdapter, columnCount: Int): GridLayoutManager.SpanSizeLookup =
    when (isTablet) {
        true -> TabletSpanSizeLookup(dataset, columnCount)
        else -> PhoneSpanSizeLookup(dataset)
    }
