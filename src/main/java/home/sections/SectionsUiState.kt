/*
 * State of the sections screen: an optional tab and the user's tier.
 */
package home.sections

import app.content.model2.TabViewEntity
import app.content.model2.UserTier

data class SectionsUiState( val tab: TabViewEntity?,
                            val userLevel: UserTier
)
