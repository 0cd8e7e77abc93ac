/*
 * Turns a Braze captioned image card into the hub's banner item through the BaseMapper contract,
 * copying each field straight across.
 */
package com.evsanor.dravino.android.publications.mapper

import com.braze.models.cards.CaptionedImageCard
import com.evsanor.dravino.android.publications.model.HubItem
import com.evsanor.dravino.android.utils.mapper.BaseMapper

class BrazeCardsMapper : BaseMapper<CaptionedImageCard, HubItem.BrazeBanner>() {

    /**
     * The card's url becomes the action target and its domain the action title; no field is
     * checked or given a default here.
     */
    override fun map(from: CaptionedImageCard): HubItem.BrazeBanner {
        return HubItem.BrazeBanner(
            id = from.id,
            title = from.title,
            description = from.description,
            actionUrl = from.url,
            actionTitle = from.domain,
            imageUrl = from.imageUrl
        )
    }

}
