/*
 * Placeholder loading variant whose fixed id, -5, keeps it apart from the other loading rows.
 */
package com.evsanor.dravino.android.reading.nativeflow.vm

import com.evsanor.dravino.android.reading.nativeflow.blocks.FlowBlock

class LoadingPlaceholder : Loading() {
    override val itemId: Long?
        get() = -5L

    override val type: Int?
        get() = FlowBlock.TYPE_LOADING_PLACEHOLDER
}
