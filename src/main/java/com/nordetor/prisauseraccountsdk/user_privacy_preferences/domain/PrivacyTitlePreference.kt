/*
 * One preference entry with an id, a nombre and a mutable checked flag that defaults to false; it
 * is parcelable and serializable.
 */
package com.nordetor.prisauseraccountsdk.user_privacy_preferences.domain

import android.os.Parcelable

import kotlinx.parcelize.Parcelize
import kotlinx.serialization.Serializable

@Parcelize
@Serializable
data class PrivacyTitlePreference(
    val id: String,
    val nombre: String,
    var checked: Boolean = false
) : Parcelable
