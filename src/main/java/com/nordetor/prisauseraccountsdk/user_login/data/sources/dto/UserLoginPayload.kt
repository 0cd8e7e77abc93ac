/*
 * Gson-serializable data for a login request; each @SerializedName fixes the JSON key, so renaming
 * a Kotlin property leaves the serialized keys unchanged.
 */
package com.nordetor.prisauseraccountsdk.user_login.data.sources.dto

import com.google.gson.annotations.SerializedName

data class UserLoginPayload(

    @SerializedName("operation@serv")
    val operation: String = "userLogin",

    @SerializedName("origin")
    val origin: String,

    @SerializedName("token@serv")
    val securityToken: String,

    @SerializedName("portal@serv")
    val portal: String,

    @SerializedName("version_app")
    val versionApp: String,

    @SerializedName("fieldtoken@serv")
    val fieldToken: String,

    @SerializedName("email")
    val email: String,

    @SerializedName("pwd")
    val password: String,

    @SerializedName("prod")
    val prod: String
)
