/*
 * A titled link with an icon, compared and hashed by all three text fields.
 */
package com.jalrevex.remoteconfig.data.entities

data class WebSection(
    var title: String, var link: String, var icon: String
) {
    /**
     * Returns false as soon as one of title, link or icon differs.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (!(other is WebSection)) {
            return false
        }
        val webSection: WebSection = other

        title.takeIf { it != webSection.title }?.let {
            return false
        }
        link.takeIf { it != webSection.link }?.let {
            return false
        }
        icon.takeIf { it != webSection.icon }?.let {
            return false
        }

        return true
    }

    /**
     * The properties are var, so changing one changes the hash of an instance already stored in a
     * hash-based collection.
     */
    override fun hashCode(): Int {
        var result = title.hashCode()
        result = 31 * result + link.hashCode()
        result = 31 * result + icon.hashCode()
        return result
    }
}
