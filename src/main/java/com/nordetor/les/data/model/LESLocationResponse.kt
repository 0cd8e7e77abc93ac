/*
 * Location record read by Gson, with a numeric id and cap, a nested CountryResponse, and the
 * remaining values kept as strings.
 */
package com.nordetor.les.data.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * Every field is nullable, so an absent key leaves it null; pos_lo, pos_la, dim_l and dim_a keep
 * their JSON key spellings as property names.
 */
@Keep
data class LESLocationResponse(
  @SerializedName("id")
  val id: Int?,
  @SerializedName("provId")
  val provId: String?,
  @SerializedName("name")
  val name: String?,
  @SerializedName("nameNormalized")
  val nameNormalized: String?,
  @SerializedName("cap")
  val cap: Int?,
  @SerializedName("country")
  val country: CountryResponse?,
  @SerializedName("loc")
  val loc: String?,
  @SerializedName("dir")
  val dir: String?,
  @SerializedName("pos_lo")
  val pos_lo: String?,
  @SerializedName("pos_la")
  val pos_la: String?,
  @SerializedName("dim_l")
  val dim_l: String?,
  @SerializedName("dim_a")
  val dim_a: String?
)
