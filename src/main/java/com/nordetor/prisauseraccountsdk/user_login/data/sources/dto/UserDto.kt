/*
 * Holds one user record as strings that Gson reads from or writes to JSON. @SerializedName maps
 * snake_case and capitalised JSON keys onto camelCase properties, and unannotated properties use
 * their own names as keys. Every property is a mutable String defaulting to empty, so a record can
 * be built with no arguments and filled in field by field. The class replaces the data-class
 * equals, hashCode and toString with hand-written versions that walk the same 41 properties in
 * declaration order, so the three stay consistent with each other.
 */
package com.nordetor.prisauseraccountsdk.user_login.data.sources.dto

import com.google.gson.annotations.SerializedName

/**
 * Every constructor parameter has a default, so Kotlin also generates a no-argument JVM
 * constructor. When Gson uses it, keys absent from the JSON keep their empty-string defaults.
 * Because every property is a var, changing one after the object is placed in a HashSet or used as
 * a HashMap key changes its hash, and the entry can no longer be found.
 */
data class UserDto(
    var id: String = "",
    @SerializedName("id_auto") var idAuto: String = "",
    @SerializedName("date_entered") var dateEntered: String = "",
    @SerializedName("date_modified") var dateModified: String = "",
    @SerializedName("modified_user_id") var modifiedUserId: String = "",
    @SerializedName("created_by") var createdBy: String = "",
    @SerializedName("id_portal") var idPortal: String = "",
    @SerializedName("id_account_by_portal") var idAccountByPortal: String = "",
    var uidEPAuth: String = "",
    var name: String = "",
    var phone: String = "",
    @SerializedName("cell_phone") var cellPhone: String = "",
    var email1: String = "",
    var email2: String = "",
    var genre: String = "",
    @SerializedName("born_date") var bornDate: String = "",
    @SerializedName("robinson_account") var robinsonAccount: String = "",
    @SerializedName("robinson_terceros") var robinsonTerceros: String = "",
    var status: String = "",
    var document: String = "",
    var deleted: String = "",
    @SerializedName("id_document_type") var idDocumentType: String = "",
    @SerializedName("last_name1") var lastName1: String = "",
    @SerializedName("last_name2") var lastName2: String = "",
    var role: String = "",
    var nickname: String = "",
    @SerializedName("perfil_publico") var perfilPublico: String = "",
    var descripcion: String = "",
    @SerializedName("url_web_personal") var urlWebPersonal: String = "",
    @SerializedName("url_twitter") var urlTwitter: String = "",
    @SerializedName("url_blog") var urlBlog: String = "",
    @SerializedName("url_google_plus") var urlGooglePlus: String = "",
    var aceptaPoliticasPrivacidad: String = "",
    var origen: String = "",
    var emailShown: String = "",
    @SerializedName("date_subscription") var dateSubscription: String = "",
    @SerializedName("token_firebase") var tokenFirebase: String = "",
    @SerializedName("ARCId") var arcId: String = "",
    @SerializedName("AccessToken") var arcAccessToken: String = "",
    @SerializedName("RefreshToken") var arcRefreshToken: String = "",

    @SerializedName("ApiKeyEPAuth")
    var apiKeyEPAuth: String = ""
) {
    // Two instances are equal only when all 41 properties hold equal strings. Any new property
    // must be added here, in hashCode and in toString, or the three will disagree.
    override fun equals(other: Any?): Boolean {
        // The identity check skips all the comparisons when an instance is compared with itself.
        if (this === other) return true
        // The data class is final, so this rejects null and every non-UserDto value. After this
        // line, smart casting lets other's properties be read directly.
        if (other !is UserDto) return false

        // String != compares content, not references. Checks run in declaration order and return
        // false at the first mismatch, so later fields are not read.
        if (id != other.id) return false
        if (idAuto != other.idAuto) return false
        if (dateEntered != other.dateEntered) return false
        if (dateModified != other.dateModified) return false
        if (modifiedUserId != other.modifiedUserId) return false
        if (createdBy != other.createdBy) return false
        if (idPortal != other.idPortal) return false
        if (idAccountByPortal != other.idAccountByPortal) return false
        if (uidEPAuth != other.uidEPAuth) return false
        if (name != other.name) return false
        if (phone != other.phone) return false
        if (cellPhone != other.cellPhone) return false
        if (email1 != other.email1) return false
        if (email2 != other.email2) return false
        if (genre != other.genre) return false
        if (bornDate != other.bornDate) return false
        if (robinsonAccount != other.robinsonAccount) return false
        if (robinsonTerceros != other.robinsonTerceros) return false
        if (status != other.status) return false
        if (document != other.document) return false
        if (deleted != other.deleted) return false
        if (idDocumentType != other.idDocumentType) return false
        if (lastName1 != other.lastName1) return false
        if (lastName2 != other.lastName2) return false
        if (role != other.role) return false
        if (nickname != other.nickname) return false
        if (perfilPublico != other.perfilPublico) return false
        if (descripcion != other.descripcion) return false
        if (urlWebPersonal != other.urlWebPersonal) return false
        if (urlTwitter != other.urlTwitter) return false
        if (urlBlog != other.urlBlog) return false
        if (urlGooglePlus != other.urlGooglePlus) return false
        if (aceptaPoliticasPrivacidad != other.aceptaPoliticasPrivacidad) return false
        if (origen != other.origen) return false
        if (emailShown != other.emailShown) return false
        if (dateSubscription != other.dateSubscription) return false
        if (tokenFirebase != other.tokenFirebase) return false
        if (arcId != other.arcId) return false
        if (arcAccessToken != other.arcAccessToken) return false
        if (arcRefreshToken != other.arcRefreshToken) return false
        if (apiKeyEPAuth != other.apiKeyEPAuth) return false

        // This is reached only after every one of the 41 fields matched.
        return true
    }

    // Folds each property's String hash into a running Int by multiplying by 31 and adding. It
    // covers exactly the fields equals compares, so equal instances get equal hashes. Because the
    // fold is ordered, swapping values between two fields usually changes the result.
    override fun hashCode(): Int {
        // The fold starts from id's hash. For example, with id "a", the result here is 97.
        var result = id.hashCode()
        // Continuing the example, if idAuto is "b" (hash 98), the result becomes 31 × 97 + 98 =
        // 3105. Int arithmetic wraps silently on overflow, which is expected with this many
        // fields.
        result = 31 * result + idAuto.hashCode()
        result = 31 * result + dateEntered.hashCode()
        result = 31 * result + dateModified.hashCode()
        result = 31 * result + modifiedUserId.hashCode()
        result = 31 * result + createdBy.hashCode()
        result = 31 * result + idPortal.hashCode()
        result = 31 * result + idAccountByPortal.hashCode()
        result = 31 * result + uidEPAuth.hashCode()
        result = 31 * result + name.hashCode()
        result = 31 * result + phone.hashCode()
        result = 31 * result + cellPhone.hashCode()
        result = 31 * result + email1.hashCode()
        result = 31 * result + email2.hashCode()
        result = 31 * result + genre.hashCode()
        result = 31 * result + bornDate.hashCode()
        result = 31 * result + robinsonAccount.hashCode()
        result = 31 * result + robinsonTerceros.hashCode()
        result = 31 * result + status.hashCode()
        result = 31 * result + document.hashCode()
        result = 31 * result + deleted.hashCode()
        result = 31 * result + idDocumentType.hashCode()
        result = 31 * result + lastName1.hashCode()
        result = 31 * result + lastName2.hashCode()
        result = 31 * result + role.hashCode()
        result = 31 * result + nickname.hashCode()
        result = 31 * result + perfilPublico.hashCode()
        result = 31 * result + descripcion.hashCode()
        result = 31 * result + urlWebPersonal.hashCode()
        result = 31 * result + urlTwitter.hashCode()
        result = 31 * result + urlBlog.hashCode()
        result = 31 * result + urlGooglePlus.hashCode()
        result = 31 * result + aceptaPoliticasPrivacidad.hashCode()
        result = 31 * result + origen.hashCode()
        result = 31 * result + emailShown.hashCode()
        result = 31 * result + dateSubscription.hashCode()
        result = 31 * result + tokenFirebase.hashCode()
        result = 31 * result + arcId.hashCode()
        result = 31 * result + arcAccessToken.hashCode()
        result = 31 * result + arcRefreshToken.hashCode()
        // apiKeyEPAuth is folded in last, matching its position as the final check in equals.
        result = 31 * result + apiKeyEPAuth.hashCode()
        return result
    }

    // Builds a one-line text form listing every property as name=value, in the same order as
    // equals and hashCode.
    override fun toString(): String {
        // Each value is inserted as-is with no quoting. An empty field therefore shows as "name="
        // with nothing after the equals sign, and a value containing a comma can look like a field
        // boundary.
        return "UserDto(id=$id, idAuto=$idAuto, dateEntered=$dateEntered, dateModified=$dateModified, modifiedUserId=$modifiedUserId, createdBy=$createdBy, idPortal=$idPortal, idAccountByPortal=$idAccountByPortal, uidEPAuth=$uidEPAuth, name=$name, phone=$phone, cellPhone=$cellPhone, email1=$email1, email2=$email2, genre=$genre, bornDate=$bornDate, robinsonAccount=$robinsonAccount, robinsonTerceros=$robinsonTerceros, status=$status, document=$document, deleted=$deleted, idDocumentType=$idDocumentType, lastName1=$lastName1, lastName2=$lastName2, role=$role, nickname=$nickname, perfilPublico=$perfilPublico, descripcion=$descripcion, urlWebPersonal=$urlWebPersonal, urlTwitter=$urlTwitter, urlBlog=$urlBlog, urlGooglePlus=$urlGooglePlus, aceptaPoliticasPrivacidad=$aceptaPoliticasPrivacidad, origen=$origen, emailShown=$emailShown, dateSubscription=$dateSubscription, tokenFirebase=$tokenFirebase, arcId=$arcId, arcAccessToken=$arcAccessToken, arcRefreshToken=$arcRefreshToken, apiKeyEPAuth=$apiKeyEPAuth)"
    }
}
