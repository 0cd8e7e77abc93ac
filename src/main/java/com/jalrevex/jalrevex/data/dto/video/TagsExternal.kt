/*
 * Models one tag entry from the video JSON, read by Gson through the SerializedName keys;
 * VideoDetailDTO holds a list of these.
 */
package com.jalrevex.jalrevex.data.dto.video

import com.google.gson.annotations.SerializedName

/**
 * Every parameter has a default, so keys missing from the JSON keep those defaults; photo and
 * validate are typed Any and take whatever shape their JSON value has.
 */
data class TagsExternal(
    @SerializedName("category")
    val category: String = "",
    @SerializedName("cod_iab")
    val codIab: String = "",
    @SerializedName("cod_iptc")
    val codIptc: String = "",
    @SerializedName("description")
    val description: String = "",
    @SerializedName("details")
    val details: String = "",
    @SerializedName("id")
    val id: Int = 0,
    @SerializedName("idref")
    val idref: String = "",
    @SerializedName("name")
    val name: String = "",
    @SerializedName("photo")
    val photo: Any = Any(),
    @SerializedName("rel")
    val rel: String = "",
    @SerializedName("size")
    val size: String = "",
    @SerializedName("validate")
    val validate: Any = Any()
)
