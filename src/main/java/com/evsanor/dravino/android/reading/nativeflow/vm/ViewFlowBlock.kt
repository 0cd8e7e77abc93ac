/*
 * Display wrapper whose id and type come from the block, or are null without one; spanSize starts
 * at 2.
 */
package com.evsanor.dravino.android.reading.nativeflow.vm

import com.evsanor.dravino.android.reading.nativeflow.blocks.FlowBlock

open class ViewFlowBlock(val data: FlowBlock?) {

    open val itemId: Long?
        get() = data?.itemId

    open val type: Int?
        get() = data?.type

    open var spanSize = 2
}
