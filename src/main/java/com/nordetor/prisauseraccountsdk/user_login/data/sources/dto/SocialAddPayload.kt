package com.nordetor.prisauseraccountsdk.user_login.data.sources.dto

import com.google.gson.annotations.SerializedName

/**
 * Cuerpo para la llamada
 *  • userAddRS  →  registro nuevo con red social
 */
data class SocialAddPayload(
    @SerializedName("operation@serv") val operation: String = "userAddRS",
    @SerializedName("portal@serv") val portal: String,
    @SerializedName("fieldtoken@serv") val fieldToken: String,
    @SerializedName("token@serv") val securityToken: String,
    @SerializedName("email") val email: String,
    @SerializedName("snuserid") val snUserId: String,
    @SerializedName("sntoken") val snToken: String,
    @SerializedName("snid") val snId: String,
    @SerializedName("name") val name: String,
    @SerializedName("ape1") val surname: String,
    @SerializedName("birthday") val birthday: String,
    @SerializedName("preferencias") val preferencias: String?,
    @SerializedName("robinson") val robinson: Int?,
    @SerializedName("robinson3") val robinson3: Int?,
    @SerializedName("titular") val titular: Int?
)
