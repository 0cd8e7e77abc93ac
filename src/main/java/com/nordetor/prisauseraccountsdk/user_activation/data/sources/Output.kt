/*
 * Describes a user account record decoded from JSON with kotlinx.serialization, where each
 * property maps to one JSON key. Every scalar property is a non-null String with no default, so a
 * payload missing any of those keys, or sending null for one, fails to decode. The five list
 * properties default to empty, so an absent key gives an empty list instead of an error. Hobbies
 * entries are kept as raw JsonObject values rather than a typed item.
 */
package com.nordetor.prisauseraccountsdk.user_activation.data.sources

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonObject

@Serializable
internal data class Output(
    val id: String,
    @SerialName("id_auto")
    val idAuto: String,
    @SerialName("date_entered")
    val dateEntered: String,
    @SerialName("date_modified")
    val dateModified: String,
    @SerialName("modified_user_id")
    val modifiedUserId: String,
    @SerialName("created_by")
    val createdBy: String,
    @SerialName("id_portal")
    val idPortal: String,
    @SerialName("id_account_by_portal")
    val idAccountByPortal: String,
    val uidEPAuth: String,
    val name: String,
    val phone: String,
    @SerialName("cell_phone")
    val cellPhone: String,
    val email1: String,
    val email2: String,
    val genre: String,
    @SerialName("born_date")
    val bornDate: String,
    @SerialName("robinson_account")
    val robinsonAccount: String,
    @SerialName("robinson_terceros")
    val robinsonTerceros: String,
    val status: String,
    val document: String,
    val deleted: String,
    @SerialName("id_document_type")
    val idDocumentType: String,
    @SerialName("last_name1")
    val lastName1: String,
    @SerialName("last_name2")
    val lastName2: String,
    val role: String,
    val nickname: String,
    @SerialName("perfil_publico")
    val perfilPublico: String,
    val descripcion: String,
    @SerialName("url_web_personal")
    val urlWebPersonal: String,
    @SerialName("url_twitter")
    val urlTwitter: String,
    @SerialName("url_blog")
    val urlBlog: String,
    @SerialName("url_google_plus")
    val urlGooglePlus: String,
    val aceptaPoliticasPrivacidad: String,
    val origen: String,
    val emailShown: String,
    @SerialName("date_subscription")
    val dateSubscription: String,
    @SerialName("date_subscription_as")
    val dateSubscriptionAs: String,
    @SerialName("Address")
    val address: List<AddressItem> = emptyList(),
    @SerialName("Products")
    val products: List<ProductItem> = emptyList(),
    @SerialName("Hobbies")
    val hobbies: List<JsonObject> = emptyList(),
    @SerialName("Newsletters")
    val newsletters: List<NewsletterItem> = emptyList(),
    @SerialName("Preferences")
    val preferences: List<PreferenceItem> = emptyList(),
    @SerialName("token_firebase")
    val tokenFirebase: String,
    @SerialName("ApiKeyEPAuth")
    val apiKeyEPAuth: String,
)
