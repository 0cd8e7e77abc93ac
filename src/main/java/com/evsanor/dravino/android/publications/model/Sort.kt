/*
 * Lists the sort orders a section can use; Gson reads and writes each constant by its lowercase
 * SerializedName string.
 */
package com.evsanor.dravino.android.publications.model

import com.google.gson.annotations.SerializedName

enum class Sort {
    @SerializedName("rate")
    Rate,
    @SerializedName("alpha")
    Alpha,
    @SerializedName("date")
    Date,
    @SerializedName("order")
    Order
}
