/*
 * Gson-mapped license record that groups an id, encryption keys, links, user and rights;
 * getPublicationRef picks the publication href out of links.
 */
package com.evsanor.dravino.android.core.catalog.books.data.model

import com.google.gson.annotations.SerializedName

import java.io.Serializable

class License(
        @SerializedName("id")
        val id: String,
        @SerializedName("encryption")
        val encryption: Encryption,
        @SerializedName("links")
        val links: List<Links>,
        @SerializedName("user")
        val user: User,
        @SerializedName("rights")
        val rights: Rights
) : Serializable {
    /**
     * Matches rel case-sensitively, and the first match wins; with no match it returns an empty
     * string.
     */
    fun getPublicationRef(): String {
        return links.firstOrNull() {
            it.rel.equals("publication")
        }?.href ?: ""
    }
}
