/*
 * Wraps one ad item as an ad-banner flow block with no token.
 */
package com.evsanor.dravino.android.reading.nativeflow.blocks

import com.evsanor.dravino.android.core.advertisement.AdItem

class AdBanner(val adItem: AdItem):FlowBlock {

    override val type: Int
        get() = FlowBlock.TYPE_ADBANNER

    /**
     * The id follows AdItem.hashCode(), so equal items share an id.
     */
    override val itemId: Long
        get() = adItem.hashCode().toLong()

    override val token: String?
        get() = null


}
