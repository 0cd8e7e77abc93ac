/*
 * Wraps the next link, read from the JSON key next, as a LinkResponse.
 */
package com.nordetor.les.data.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class LinksResponse(
  @SerializedName("next")
  val next: LinkResponse
)
