/*
 * Builds the banner subclass that matches a configured position, and converts banners to and from
 * JSON or XML attributes. Both public create overloads pass raw strings to the private create.
 * That method resolves placement and position through their fromString methods and picks the
 * subclass from the position. toJson writes the same four keys that create(json) reads back.
 */
package com.evsanor.dravino.android.core.advertisement

import com.google.gson.JsonObject
import org.xml.sax.Attributes

/**
 * A banner the server configures (get-google-ads-banners): where it shows (the screen's placement
 * and the position on it) and the ad unit that fills it. Inline banners also say after which
 * block they go (counted from 1). AdsRepository caches them as JSON in the same keys.
 */
sealed class AdItem(val placement: BannerPlacement, val position: BannerPosition, val unitId: String?) {

    class BannerAdItem(placement: BannerPlacement, position: BannerPosition, unitId: String?) :
        AdItem(placement, position, unitId)

    class InterstitialBannerAdItem(placement: BannerPlacement, unitId: String?) :
        AdItem(placement, BannerPosition.INTERSTITIAL, unitId)

    class InlineBannerAdItem(placement: BannerPlacement, unitId: String?, val inlinePosition: Int) :
        AdItem(placement, BannerPosition.INLINE, unitId)

    fun toJson(): JsonObject = JsonObject().apply {
        addProperty(PLACEMENT, placement.placement)
        addProperty(POSITION, position.position)
        addProperty(UNIT_ID, unitId)
        /**
         * Only inline banners carry inlinePosition; for other kinds the key is absent, and
         * create(json) then sees null there.
         */
        if (this@AdItem is InlineBannerAdItem) addProperty(INLINE_POSITION, inlinePosition)
    }

    companion object {
        private const val PLACEMENT = "placement"
        private const val POSITION = "position"
        private const val UNIT_ID = "unitId"
        private const val INLINE_POSITION = "inlinePosition"

        fun create(json: JsonObject): AdItem = create(
            json.get(PLACEMENT).asString,
            json.get(POSITION).asString,
            json.get(UNIT_ID)?.takeUnless { it.isJsonNull }?.asString,
            json.get(INLINE_POSITION)?.takeUnless { it.isJsonNull }?.asString
        )

        fun create(attributes: Attributes): AdItem = create(
            attributes.getValue(PLACEMENT),
            attributes.getValue(POSITION),
            attributes.getValue(UNIT_ID),
            attributes.getValue(INLINE_POSITION)
        )

        private fun create(placement: String, position: String, unitId: String?, inlinePosition: String?): AdItem {
            val bannerPlacement = BannerPlacement.fromString(placement)
            return when (val bannerPosition = BannerPosition.fromString(position)) {
                BannerPosition.INTERSTITIAL -> InterstitialBannerAdItem(bannerPlacement, unitId)
                // A missing or non-numeric inline position falls back to 1, the first block: "3"
                // gives 3, while "x" or null gives 1.
                BannerPosition.INLINE -> InlineBannerAdItem(bannerPlacement, unitId, inlinePosition?.toIntOrNull() ?: 1)
                else -> BannerAdItem(bannerPlacement, bannerPosition, unitId)
            }
        }
    }
}
