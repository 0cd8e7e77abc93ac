/*
 * Gson model of a publisher where only the integer id is required; it implements Serializable for
 * Java object serialization.
 */
package com.evsanor.dravino.android.core.catalog.books.data.model

import com.google.gson.annotations.SerializedName

import java.io.Serializable

data class BookPublisher(
    @SerializedName("id")
    val id: Int,
    @SerializedName("name")
    val name: String? = null,
    @SerializedName("description")
    val description: String? = null,
) : Serializable
