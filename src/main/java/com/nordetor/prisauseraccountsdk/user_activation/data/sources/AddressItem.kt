/*
 * Serializable shape of one address entry, decoded with kotlinx.serialization.
 */
package com.nordetor.prisauseraccountsdk.user_activation.data.sources

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Every property is a non-null String without a default, so each mapped key, such as "id_country"
 * or "postal_code", must be present when decoding. Ids stay strings.
 */
@Serializable
internal data class AddressItem(
    @SerialName("id_country") val idCountry: String,
    @SerialName("id_state") val idState: String,
    @SerialName("id_province") val idProvince: String,
    @SerialName("type_route") val typeRoute: String,
    val street: String,
    val number: String,
    val floor: String,
    @SerialName("postal_code") val postalCode: String,
    @SerialName("id_auto") val idAuto: String,
    @SerialName("id_address_type") val idAddressType: String,
    val town: String
)
