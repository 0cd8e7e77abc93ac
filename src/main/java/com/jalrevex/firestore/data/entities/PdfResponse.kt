/*
 * Maps one Firestore document onto a data class; the defaults plus @JvmOverloads give the
 * no-argument constructor that Firestore object mapping needs.
 */
package com.jalrevex.firestore.data.entities

import androidx.annotation.Keep
import com.google.firebase.firestore.PropertyName
import java.util.Date

@Keep
data class PdfResponse @JvmOverloads constructor(
    @PropertyName("cid_dravino")
    val cid_dravino: String = "",

    @PropertyName("jpg_file_name")
    val jpg_file_name: String = "",

    @PropertyName("product_name")
    val product_name: String = "",

    @PropertyName("product_date")
    val product_date: Date? = null,

    @PropertyName("upload_date")
    val upload_date: Date? = null
)
