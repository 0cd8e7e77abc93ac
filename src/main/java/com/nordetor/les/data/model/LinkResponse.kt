/*
 * Holds a single href string that Gson reads from the JSON key href.
 */
package com.nordetor.les.data.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class LinkResponse(
  @SerializedName("href")
  val href: String
)
