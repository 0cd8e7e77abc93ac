/*
 * Sets grid widths on tablets. Article, page set and loading blocks each take one column. Every
 * other block spans the full row.
 */
package com.evsanor.dravino.android.reading.nativeflow.spans

import androidx.recyclerview.widget.GridLayoutManager
import com.evsanor.dravino.android.reading.nativeflow.views.adapters.FlowAdapter
import com.evsanor.dravino.android.reading.nativeflow.vm.ArticleViewBlock
import com.evsanor.dravino.android.reading.nativeflow.vm.LoadingPlaceholder
import com.evsanor.dravino.android.reading.nativeflow.vm.PageSetViewFlowBlock
import com.evsanor.dravino.android.reading.nativeflow.vm.ViewFlowBlock

class TabletSpanSizeLookup(private val dataset: FlowAdapter, private val columnCount: Int) :
    GridLayoutManager.SpanSizeLookup() {

    override fun getSpanSize(position: Int): Int {
        val viewBlock = dataset.getItemAtPosition(position)
        // With columnCount 3, three article blocks share a row, while a header-like block gets
        // span 3 and sits alone.
        val spanSize = if (viewBlock is ArticleViewBlock ||
            viewBlock is PageSetViewFlowBlock ||
            viewBlock is LoadingPlaceholder
        ) 1
        else columnCount
        return spanSize
    }
}
