/*
 * Carries one image's src, alt, caption, photographer and agency strings, as read from JSON by
 * Gson.
 */
package com.nordetor.les.data.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * Every parameter has a default, so Kotlin generates a no-argument constructor that Gson uses, and
 * keys missing from the JSON stay null.
 */
@Keep
data class ImageItemResponse(
  @SerializedName("src")
  val src: String? = null,
  @SerializedName("alt")
  val alt: String? = null,
  @SerializedName("caption")
  val caption: String? = null,
  @SerializedName("photographer")
  val photographer: String? = null,
  @SerializedName("agency")
  val agency: String? = null
)
