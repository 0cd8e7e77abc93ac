/*
 * Describes the JSON body of a social-network login request, serialized with Gson so that each
 * property is written under its @SerializedName key rather than its Kotlin name.
 */
package com.nordetor.prisauseraccountsdk.user_login.data.sources.dto

import com.google.gson.annotations.SerializedName

/**
 * Only operation has a default, "userLoginRS"; every other field is a non-null String that the
 * caller must supply when building the payload.
 */
data class SocialLoginPayload(
    @SerializedName("operation@serv")
    val operation: String = "userLoginRS",
    @SerializedName("origin")
    val origin: String,
    @SerializedName("token@serv")
    val securityToken:String,
    @SerializedName("portal@serv")
    val portal:String,
    @SerializedName("version_app")
    val versionApp:String,
    @SerializedName("fieldtoken@serv")
    val fieldToken: String,
    @SerializedName("email")
    val email: String,
    @SerializedName("snuserid")
    val snUserId: String,
    @SerializedName("sntoken")
    val snToken: String,
    @SerializedName("snid")
    val snId: String,
    @SerializedName("prod")
    val prod: String
)
