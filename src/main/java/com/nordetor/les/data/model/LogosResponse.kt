/*
 * Holds the local and away logo strings; as a plain class it has no generated equals or copy.
 */
package com.nordetor.les.data.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
class LogosResponse(
  @SerializedName("local")
  val local: String?,
  @SerializedName("away")
  val away: String?
)
