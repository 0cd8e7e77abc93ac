package com.nordetor.prisauseraccountsdk.user_login.data.sources.dto

import com.google.gson.annotations.SerializedName

/**
 * Attach de red-social a una cuenta ya existente
 */
data class SocialAttachPayload(
    @SerializedName("operation@serv") val operation: String = "userAttachRS",
    @SerializedName("portal@serv") val portal: String,
    @SerializedName("fieldtoken@serv") val fieldToken: String,
    @SerializedName("token@serv") val securityToken: String,
    @SerializedName("email") val email: String,
    @SerializedName("snuserid") val snUserId: String,
    @SerializedName("sntoken") val snToken: String,
    @SerializedName("snid") val snId: String
)
