/*
 * Feed item that carries what is needed to place one ad slot in the list.
 */
package app.header2

import app.content.model2.UserTier

data class Ads(
    val index: Int,
    val userLevel: UserTier,
    val adUnit: String,
    val contextUrl: String
) : BlockItem()
