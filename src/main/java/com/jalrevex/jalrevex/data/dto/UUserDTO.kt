/*
 * Holds one user record as Gson reads it from or writes it to JSON, with every value, including
 * dates, flags and tokens, kept as a String and no parsing or checks done here.
 */
package com.jalrevex.jalrevex.data.dto

import com.google.gson.annotations.SerializedName

/**
 * Annotated properties take their JSON key from the annotation, such as "born_date" for bornDate
 * or "AccessToken" for arcAccessToken; the rest, such as uidEPAuth, email1 or
 * aceptaPoliticasPrivacidad, use the property name itself, so renaming one of those changes its
 * key. Being a data class, equality, hashCode and copy cover all properties, including the tokens.
 */
data class UUserDTO(
    var id: String,
    @SerializedName("id_auto")
    var idAuto: String,
    @SerializedName("date_entered")
    var dateEntered: String,
    @SerializedName("date_modified")
    var dateModified: String,
    @SerializedName("modified_user_id")
    var modifiedUserId: String,
    @SerializedName("created_by")
    var createdBy: String,
    @SerializedName("id_portal")
    var idPortal: String,
    @SerializedName("id_account_by_portal")
    var idAccountByPortal: String,
    var uidEPAuth: String,

    var name: String,
    var phone: String,
    @SerializedName("cell_phone")
    var cellPhone: String,
    var email1: String,
    var email2: String,
    var genre: String,
    @SerializedName("born_date")
    var bornDate: String,
    @SerializedName("robinson_account")
    var robinsonAccount: String,
    @SerializedName("robinson_terceros")
    var robinsonTerceros: String,
    var status: String,
    var document: String,
    var deleted: String,
    @SerializedName("id_document_type")
    var idDocumentType: String,
    @SerializedName("last_name1")
    var lastName1: String,
    @SerializedName("last_name2")
    var lastName2: String,

    var role: String,
    var nickname: String,
    @SerializedName("perfil_publico")
    var perfilPublico: String,
    var descripcion: String,
    @SerializedName("url_web_personal")
    var urlWebPersonal: String,
    @SerializedName("url_twitter")
    var urlTwitter: String,
    @SerializedName("url_blog")
    var urlBlog: String,
    @SerializedName("url_google_plus")
    var urlGooglePlus: String,

    var aceptaPoliticasPrivacidad: String,
    var origen: String,
    var emailShown: String,
    @SerializedName("date_subscription")
    var dateSubscription: String,
    @SerializedName("token_firebase")
    var tokenFirebase: String,
    @SerializedName("ARCId")
    var arcId: String,
    @SerializedName("AccessToken")
    var arcAccessToken: String,
    @SerializedName("RefreshToken")
    var arcRefreshToken: String,
    @SerializedName("ApiKeyEPAuth")
    var apiKeyEPAuth: String
)
