/*
 * Wraps videos data as one token-less flow block of the videos-carousel type.
 */
package com.evsanor.dravino.android.reading.nativeflow.blocks

import com.evsanor.dravino.android.home.model.VideosData

class VideosBlock(
    val data: VideosData
) : FlowBlock {
    override val type: Int
        get() = FlowBlock.TYPE_VIDEOS_CAROUSEL
    /**
     * Comes from the instance hash code, so it differs per instance.
     */
    override val itemId: Long
        get() = hashCode().toLong()
    override val token: Nothing?
        get() = null
}
