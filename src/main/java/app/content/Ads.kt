/*
 * Ad-slot content item with its index, user tier, ad unit and context url.
 */
package app.content

import app.content.model2.UserTier

data class Ads(
    val index: Int,
    val userLevel: UserTier,
    val adUnit: String,
    val contextUrl: String
) : ContentItem()
