/*
 * Gson fills title and url by property name, since no @SerializedName is set here.
 */
package com.nordetor.les.data.model

import androidx.annotation.Keep

@Keep
data class KickerResponse(
  val title: String?,
  val url: String?
)
