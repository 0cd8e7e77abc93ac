/*
 * Holds a social network login profile; every field defaults to an empty string, and it supports
 * Android parcels and kotlinx serialization.
 */
package com.nordetor.prisauseraccountsdk.auth_provider

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import kotlinx.serialization.Serializable

@Parcelize
@Serializable
data class SocialNetworkUser(
    val id: String = "",
    val name: String = "",
    val lastName: String = "",
    val birthday: String = "",
    val email: String = "",
    val photoUrl: String = "",
    val token: String = "",
    val socialNetworkId: String = ""
) : Parcelable
