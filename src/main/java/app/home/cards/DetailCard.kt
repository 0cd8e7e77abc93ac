/*
 * Wraps one ExpressNews item as a detail card entry in a list.
 */
package app.home.cards

import app.express.model.ExpressNews

data class DetailCard(val news: ExpressNews) : ListItem()
