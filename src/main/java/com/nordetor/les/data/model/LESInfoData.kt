/*
 * Wraps the list of LESOutputJsonItemResponse items found under the JSON key json.
 */
package com.nordetor.les.data.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class LESInfoData(
  @SerializedName("json")
  val json: List<LESOutputJsonItemResponse>
)
