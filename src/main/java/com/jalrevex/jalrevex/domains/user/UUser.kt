/*
 * UUser is a serializable user record that joins profile data with several token and id fields. It
 * can also be built from an Android Parcel. It derives a display name and an avatar URL from its
 * own fields.
 */
package com.jalrevex.jalrevex.domains.user

import android.os.Parcel
import java.io.Serializable

data class UUser(val id: String,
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
                 var snToken: String? = null):Serializable {

    /**
     * This reads sixteen strings in constructor-parameter order, so they must have been written in
     * that same order. A null read becomes "", so arcId, snId and the other nullable fields come
     * back as empty strings, not null.
     */
    constructor(parcel: Parcel) : this(
            parcel.readString() ?: "",
            parcel.readString() ?: "",
            parcel.readString() ?: "",
            parcel.readString() ?: "",
            parcel.readString() ?: "",
            parcel.readString() ?: "",
            parcel.readString() ?: "",
            parcel.readString() ?: "",
            parcel.readString() ?: "",
            parcel.readString() ?: "",
            parcel.readString() ?: "",
            parcel.readString() ?: "",
            parcel.readString() ?: "",
            parcel.readString() ?: "",
            parcel.readString() ?: "",
            parcel.readString() ?: "") {
    }

    /**
     * trim only strips the ends: an empty lastName1 leaves a double space inside, e.g. "Ana
     * Ruiz".
     */
    fun getFullName() = "$name $lastName1 $lastName2".trim()

    // The avatar path is built from the character sums at even and odd positions of the nickname
    fun getImageUrl(): String {
        var key1 = 0
        var key2 = 0

        // Index parity picks the sum, e.g. nickname "ab" gives key1 = 97 ('a') and key2 = 98
        // ('b').
        for (i in nickname.indices) {
            val struct = nickname[i]
            if (i % 2 == 0) {
                key1 += struct.toInt()
            } else {
                key2 += struct.toInt()
            }
        }

        // A remainder by 16 is one hex digit and a remainder by 256 is zero-padded to two, so "ab"
        // gives "1" and "62", making "1/62/". An empty nickname gives "0/00/".
        val p1 = String.format("%01X", key1 % 16)
        val p2 = String.format("%02X", key2 % 256)
        val path = "$p1/$p2/"
        return "https://static.avatars.example/user/avatares/$path$nickname.jpg"
    }
}
