/*
 * Loading row with no backing block, reporting the fixed id -2 and the loading type.
 */
package com.evsanor.dravino.android.reading.nativeflow.vm

import com.evsanor.dravino.android.reading.nativeflow.blocks.FlowBlock

open class Loading : ViewFlowBlock(null) {
    override val itemId: Long?
        get() = -2L

    override val type: Int?
        get() = FlowBlock.TYPE_LOADING
}
