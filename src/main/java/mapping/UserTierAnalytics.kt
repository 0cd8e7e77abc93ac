package mapping

import app.content.model2.UserTier

/** The user level as the event layer sends it: the level's name in lower case. */
fun UserTier.toAnalyticsValue(): String = name.lowercase()
