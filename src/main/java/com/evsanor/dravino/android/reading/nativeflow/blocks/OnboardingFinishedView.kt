/*
 * Wraps a fixed anonymous flow block for the onboarding-finished banner; id and type are read back
 * through data.
 */
package com.evsanor.dravino.android.reading.nativeflow.blocks

import com.evsanor.dravino.android.reading.nativeflow.vm.ViewFlowBlock

class OnboardingFinishedView : ViewFlowBlock(
    object : FlowBlock {
        override val type: Int
            get() = FlowBlock.TYPE_ONBOARDING_FINISHED_BANNER
        /**
         * A constant, so every banner instance reports the same id.
         */
        override val itemId: Long
            get() = 13L
        override val token: String?
            get() = null
    }
) {
    // Both overrides read from data, which is nullable here, so each property can be null.
    override val itemId: Long?
        get() = data?.itemId

    override val type: Int?
        get() = data?.type
}
