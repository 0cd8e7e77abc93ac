/*
 * Models an audio details response as a nullable list of Data records, each nesting assets, an
 * account, a provider and details. Every field and every list element is nullable, so callers must
 * null-check at each level.
 */
package com.jalrevex.common_functions.data.network.entities.response.media

import androidx.annotation.Keep

import com.jalrevex.core_data_network.model.BaseNetworkApiResponse

@Keep
data class AudioDetailsResponse(
    val data: List<Data?>?
) : BaseNetworkApiResponse() {

    data class Account(
        val name: String?
    )

    /**
     * One asset has a single mimetype but a list of Url entries, each tagged by a TypeUrl name.
     */
    data class Asset(
        val mimetype: String?,
        val url: List<Url?>?
    )

    /**
     * provider reuses the Account type, so it exposes only a name.
     */
    data class Data(
        val id: Int?,
        val author: String?,
        val id_external: String?,
        val id_contract: String?,
        val name: String?,
        val description: String?,
        val length: Int?,
        val idref: String?,
        val asset: List<Asset?>?,
        val account: Account?,
        val details: Details?,
        val provider: Account?,
        val url_video_still: String?,
        val created_at: String?
    )

    data class Details(
        val id: Int?
    )

    data class TypeUrl(
        val name: String?
    )

    data class Url(
        val type_url: TypeUrl?,
        val url: String?
    )
}
