/*
 * Named url entry parsed by Gson, with both name and url optional.
 */
package com.nordetor.les.data.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class MediatecaDataResponse(
  @SerializedName("name")
  val name: String?,
  @SerializedName("url")
  val url: String?
)
