/*
 * Gson-read wrapper that holds one game status from the "status" field.
 */
package com.evsanor.dravino.android.core.puzzles.model

import com.google.gson.annotations.SerializedName

data class UserGameStatusDto(
    @SerializedName("status")
    val status: UserGameStatus
)
