/*
 * Wraps sponsorship data as an ExpressContent item, aliased here as UiHelpers.
 */
package app.express.model

import app.express.model.ExpressContent as UiHelpers
import com.jalrevex.express.data.network.entities.response.ExpressSponsorships

data class ExpressAds(
    val expressSponsorships: ExpressSponsorships
) : UiHelpers()
