/*
 * Closing content item, extending ExpressContent through the UiHelpers alias, with title, subtitle
 * and optional sponsorship data.
 */
package app.express.model

import app.express.model.ExpressContent as UiHelpers
import com.jalrevex.express.data.network.entities.response.ExpressSponsorships

data class ExpressTail(
    val title: String,
    val subTitle: String,
    val expressSponsorships: ExpressSponsorships?
) : UiHelpers()
