/*
 * Wraps an ExpressTail value as a tail card entry; the backticks allow the property name final.
 */
package app.home.cards

import app.express.model.ExpressTail

data class TailCard(val `final`: ExpressTail) : ListItem()
