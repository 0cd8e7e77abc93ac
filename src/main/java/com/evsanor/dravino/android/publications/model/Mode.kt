/*
 * Grid or list layout, read by Gson from grid or list.
 */
package com.evsanor.dravino.android.publications.model

import com.google.gson.annotations.SerializedName

enum class Mode {
    @SerializedName("grid")
    Grid,
    @SerializedName("list")
    List
}
