/*
 * Adds backward loading: getDataPrev takes earlier blocks from dataPrevious, puts them in front of
 * the loaded data, notifies onDataReady and maps the result through extractArticles(false).
 */
package com.evsanor.dravino.android.reading.nativeflow.adapters

import com.evsanor.dravino.android.core.Service
import com.evsanor.dravino.android.reading.nativeflow.blocks.FlowBlock
import io.reactivex.Observable

abstract class TwoWayDataProvider(service: Service?) : DataProvider(service) {

    abstract val isAtBeginning: Boolean

    abstract val dataPrevious: Observable<List<FlowBlock>>

    fun getDataPrev(): Observable<List<FlowBlock>> {
        return dataPrevious
            .map {
                // Inserting at index 0 keeps the earlier blocks ahead of those already loaded, in
                // their own order.
                mLoadedData.addAll(0, it)
                onDataReady(it)
                it
            }
            .map(extractArticles(false))
    }

    companion object {
        const val DIR_BACKWARD = -1
    }
}
