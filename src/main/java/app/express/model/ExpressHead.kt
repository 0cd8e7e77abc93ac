/*
 * Header content item, extending ExpressContent through the UiHelpers alias, with user name,
 * titles, news count, minutes and optional sponsorships.
 */
package app.express.model

import app.express.model.ExpressContent as UiHelpers
import com.jalrevex.express.data.network.entities.response.ExpressSponsorships

data class ExpressHead(
    val userName: String,
    val title: String,
    val subTitle: String,
    val newsCount: Int,
    val minutes: Int,
    val expressSponsorships: ExpressSponsorships?
) : UiHelpers()
