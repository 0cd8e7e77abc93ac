/*
 * Top-level reply whose data object is read into DataResponse; the class also extends
 * BaseResponse.
 */
package com.nordetor.les.data.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import base.BaseResponse

@Keep
data class LESInfoResponse(
  @SerializedName("data")
  val data: DataResponse
) : BaseResponse()
