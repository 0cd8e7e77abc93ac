/*
 * Describes the JSON body of an account-creation request for Gson, in which keys such as "pwd",
 * "ape1" and "version_app" replace the Kotlin property names.
 */
package com.nordetor.prisauseraccountsdk.user_login.data.sources.dto

import com.google.gson.annotations.SerializedName

/**
 * Operation defaults to "userAdd", and the String fields are required. Preferencias, robinson,
 * robinson3 and titular are nullable, so Gson leaves them out of the JSON when null unless its
 * instance was built with serializeNulls.
 */
data class UserAddPayload(
    @SerializedName("operation@serv")
    val operation: String = "userAdd",
    @SerializedName("portal@serv")
    val portal: String,
    @SerializedName("origin")
    val origin: String,
    @SerializedName("fieldtoken@serv")
    val fieldToken: String,
    @SerializedName("token@serv")
    val securityToken:String,
    @SerializedName("version_app")
    val version:String,
    @SerializedName("email")
    val email: String,
    @SerializedName("pwd")
    val password: String,
    @SerializedName("name")
    val name: String,
    @SerializedName("ape1")
    val surname: String,
    @SerializedName("birthday")
    val birthday: String,
    @SerializedName("preferencias")
    val preferencias: String?,
    @SerializedName("robinson")
    val robinson: Int?,
    @SerializedName("robinson3")
    val robinson3: Int?,
    @SerializedName("titular")
    val titular:Int?
)
