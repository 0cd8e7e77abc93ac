/*
 * Holds the fields of a JSON body that Gson reads and writes, each property bound to a fixed key
 * that often differs from its Kotlin name. Every property is nullable and defaults to null, so a
 * caller sets only the fields a given call needs.
 */
package com.nordetor.prisauseraccountsdk.user_login.data.sources.dto

import com.google.gson.annotations.SerializedName

/**
 * With Gson's default settings, null properties are left out of the JSON it writes, so unset
 * fields send no key. Changing a SerializedName key changes the wire format. "portal@serv" fills
 * portal, while "portal" fills portalValue.
 */
data class ProSerPayload(
    @SerializedName("token@serv") val securityToken: String? = null,
    @SerializedName("portal@serv") val portal: String? = null,
    @SerializedName("fieldtoken@serv") val fieldToken: String? = null,
    @SerializedName("version_app") val versionApp: String? = null,
    @SerializedName("origin") val origin: String? = null,
    @SerializedName("prod") val product: String? = null,
    @SerializedName("email") val email: String? = null,
    @SerializedName("pwd") val password: String? = null,
    @SerializedName("snuserid") val snUserId: String? = null,
    @SerializedName("sntoken") val snToken: String? = null,
    @SerializedName("snid") val snId: String? = null,
    @SerializedName("name") val name: String? = null,
    @SerializedName("ape1") val surname: String? = null,
    @SerializedName("birthday") val birthday: String? = null,
    @SerializedName("preferencias") val preferences: String? = null,
    @SerializedName("robinson") val robinson: Int? = null,
    @SerializedName("robinson3") val robinson3: Int? = null,
    @SerializedName("titular") val titular: Int? = null,
    @SerializedName("userid") val userId: String? = null,
    @SerializedName("entitlements") val entitlements: String? = null,
    @SerializedName("portal") val portalValue: String? = null,
    @SerializedName("lang") val language: String? = null,
    @SerializedName("e") val e: String? = null,
    @SerializedName("c") val c: String? = null,
    @SerializedName("k") val k: String? = null
)
