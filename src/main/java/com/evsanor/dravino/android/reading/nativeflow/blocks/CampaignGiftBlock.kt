/*
 * Wraps campaign gift data as a flow block with a caller-supplied token.
 */
package com.evsanor.dravino.android.reading.nativeflow.blocks

import com.evsanor.dravino.android.reading.nativeflow.model.CampaignGiftItem

class CampaignGiftBlock(val data: CampaignGiftItem, token: String) : FlowBlock {

    override val token = token

    override val type: Int
        get() = FlowBlock.TYPE_CAMPAIGN_GIFT

    /**
     * The id is derived from mCampaignId, so gifts with the same campaign share an itemId.
     */
    override val itemId: Long
        get() = data.mCampaignId.hashCode().toLong()
}
