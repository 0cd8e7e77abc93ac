/*
 * Wraps the ExpressHead welcome data as a head card list entry.
 */
package app.home.cards

import app.express.model.ExpressHead

data class HeadCard(val welcome: ExpressHead) : ListItem()
