/*
 * Used when no feed should be shown: getData emits a single empty list, isAtEnd is always true and
 * reset has nothing to clear.
 */
package com.evsanor.dravino.android.reading.nativeflow.adapters

import com.evsanor.dravino.android.core.Service
import com.evsanor.dravino.android.reading.nativeflow.blocks.FlowBlock
import io.reactivex.Observable

class EmptyDataProvider(service: Service?) : DataProvider(service) {
    override fun reset() {}

    override fun getViewType(): String {
        return ""
    }

    override fun isAtEnd(): Boolean {
        return true
    }

    override fun getData(): Observable<MutableList<FlowBlock>> {
        return Observable.just(mutableListOf<FlowBlock>())
    }
}
