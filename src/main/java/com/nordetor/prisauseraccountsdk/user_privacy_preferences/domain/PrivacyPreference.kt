/*
 * Holds one privacy preference toggle, both kotlinx-serializable and Parcelable, so it can be
 * decoded from data and passed between Android components.
 */
package com.nordetor.prisauseraccountsdk.user_privacy_preferences.domain

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import kotlinx.serialization.Serializable

@Serializable
@Parcelize
data class PrivacyPreference(
        val id: String,
        val name: String,
        val description: String,
        val isChecked:Boolean = false
): Parcelable
