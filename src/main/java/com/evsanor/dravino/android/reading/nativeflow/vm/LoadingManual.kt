/*
 * Manual loading variant that reports its own fixed id, -4, and the manual-loading type.
 */
package com.evsanor.dravino.android.reading.nativeflow.vm

import com.evsanor.dravino.android.reading.nativeflow.blocks.FlowBlock

class LoadingManual : Loading() {
    override val itemId: Long?
        get() = -4L

    override val type: Int?
        get() = FlowBlock.TYPE_LOADING_MANUAL
}
