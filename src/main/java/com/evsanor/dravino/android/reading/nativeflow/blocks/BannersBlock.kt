/*
 * A flow block with fixed type 17, a per-instance hash id and a null token.
 */
package com.evsanor.dravino.android.reading.nativeflow.blocks

class BannersBlock : FlowBlock {

    override val type = 17

    override val itemId: Long
        get() = hashCode().toLong()

    override val token = null
}
