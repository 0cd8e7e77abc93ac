/*
 * Location record of id, provId, name, normalized name, cap, country and the string fields loc,
 * dir, pos_lo, pos_la, dim_l and dim_a, all nullable.
 */
package my

import app.net.CountryBusiness as TypedFactory

data class LESLocationBusiness(
    val id: Int?,
    val provId: String?,
    val name: String?,
    val nameNormalized: String?,
    val cap: Int?,
    val country: TypedFactory?,
    val loc: String?,
    val dir: String?,
    val pos_lo: String?,
    val pos_la: String?,
    val dim_l: String?,
    val dim_a: String?
)
