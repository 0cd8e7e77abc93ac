/*
 * Country record parsed by Gson: id, names and image strings, each nullable and filled from its
 * same-named JSON key.
 */
package com.nordetor.les.data.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * Plain class, not a data class, so equality is by reference and no copy method exists.
 */
@Keep
class CountryResponse(
    @SerializedName("id")
    val id: String?,
    @SerializedName("name")
    val name: String?,
    @SerializedName("nameNormalized")
    val nameNormalized: String?,
    @SerializedName("imgSmall")
    val imgSmall: String?,
    @SerializedName("imgBig")
    val imgBig: String?,
    @SerializedName("imgBigWithoutShadow")
    val imgBigWithoutShadow: String?,
    @SerializedName("imgSmallOld")
    val imgSmallOld: String?,
    @SerializedName("imgBigOld")
    val imgBigOld: String?
)
