/*
 * Wraps one ExpressNews item as a simple card entry in a list.
 */
package app.home.cards

import app.express.model.ExpressNews

data class SimpleCard(val news: ExpressNews) : ListItem()
