/*
 * Holds a user's profile fields and account tokens, builds a trimmed display name once at
 * construction, and exports the object as JSON.
 */
package com.nordetor.prisauseraccountsdk.common.domain.models

import com.google.gson.Gson
import kotlinx.serialization.Serializable

@Serializable
data class User(
    val id: String,
    var name: String,
    val email: String,
    var bornDate: String,
    var lastName1: String,
    val lastName2: String,
    var nickname: String,
    val tokenFirebase: String,
    val dateSubscription: String,
    val idEPAuth: String,
    var arcId: String?,
    val arcAccessToken: String?,
    val arcRefreshToken: String?,
    val apiKeyEPAuth: String?,
    var snId: String? = null,
    var snToken: String? = null
) {
    // Computed once at construction; later changes to the name parts do not update it.
    val fullName: String = "$name $lastName1 $lastName2".trim()

    /**
     * Gson reads fields by reflection, so the output includes fullName as it was set at
     * construction, and a default Gson leaves out null fields such as an unset snId.
     */
    fun asJson(): String {
        return Gson().toJson(this)
    }
}
