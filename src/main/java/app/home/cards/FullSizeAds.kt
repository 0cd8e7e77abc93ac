/*
 * Wraps an ExpressAds value as a full-size ad entry in a list.
 */
package app.home.cards

import app.express.model.ExpressAds

data class FullSizeAds(val ads : ExpressAds) : ListItem()
