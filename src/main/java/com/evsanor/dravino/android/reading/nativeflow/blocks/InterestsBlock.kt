/*
 * Presents a list of onboarding interests as one token-less flow block of the interests-section
 * type.
 */
package com.evsanor.dravino.android.reading.nativeflow.blocks

import com.evsanor.dravino.android.core.onboarding.model.Interest

class InterestsBlock(
    val interests: List<Interest>
) : FlowBlock {
    override val type: Int
        get() = FlowBlock.TYPE_INTERESTS_SECTION
    /**
     * Taken from the instance hash code, so equal interest lists can give different ids.
     */
    override val itemId: Long
        get() = hashCode().toLong()
    override val token: Nothing?
        get() = null
}
