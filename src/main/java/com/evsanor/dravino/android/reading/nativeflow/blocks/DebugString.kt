/*
 * Holds a raw string as a token-less flow block, typed one below Integer.MAX_VALUE to stay
 * distinct from DebugUnknown.
 */
package com.evsanor.dravino.android.reading.nativeflow.blocks

class DebugString(
    val string: String
) : FlowBlock {
    override val type: Int
        get() = Integer.MAX_VALUE - 1

    override val itemId: Long
        get() = hashCode().toLong()

    override val token: String?
        get() = null

}
