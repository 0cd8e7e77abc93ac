/*
 * Describes an edition whose equality and hash use only id, so two editions with the same id match
 * in sets and maps even when other fields differ.
 */
package com.jalrevex.jalrevex.domains

data class Edition(
        val id: String,
        val name: String,
        val url: String? = "",
        val analyticsName: String,
        val idCAPI: String,
        val language: String,
        val arcSite: String,
        val subOrigin: String) {
    override fun equals(other: Any?): Boolean {
        return this === other || other is Edition && id == other.id
    }

    override fun hashCode(): Int {
        return id.hashCode()
    }

    override fun toString(): String {
        // Prints all eight properties, although equality checks only id.
        return "Edition(id=$id, name=$name, url=$url, analyticsName=$analyticsName, idCAPI=$idCAPI, language=$language, arcSite=$arcSite, subOrigin=$subOrigin)"
    }

}
