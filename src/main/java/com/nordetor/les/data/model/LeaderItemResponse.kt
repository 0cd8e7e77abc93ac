/*
 * Pairs a literal label with local and away PlayerStatsItemResponse objects and a percent Double,
 * all defaulting to null.
 */
package com.nordetor.les.data.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class LeaderItemResponse(
  @SerializedName("literal")
  val literal: String? = null,
  @SerializedName("local")
  val local: PlayerStatsItemResponse? = null,
  @SerializedName("away")
  val away: PlayerStatsItemResponse? = null,
  @SerializedName("percent")
  val percent: Double? = null
)
