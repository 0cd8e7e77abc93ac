/*
 * Describes a tag or author with a count. It overrides hashCode and toString but keeps the
 * generated equals.
 */
package app.content.model2

internal data class TagBusiness(
    val normalizedNamed: String?,
    val total: Int,
    val name: String?,
    val externalId: String?,
    val uri: String?,
    val image: String?
) {
    // Hash and text list the total last, after the string fields
    override fun hashCode(): Int {
        // Combines the fields with the usual multiply-by-31 scheme, and null fields add 0. Tags
        // that are equal under the generated equals still get equal hashes, because all six fields
        // are used.
        var result = normalizedNamed?.hashCode() ?: 0
        result = result * 31 + (name?.hashCode() ?: 0)
        result = result * 31 + (externalId?.hashCode() ?: 0)
        result = result * 31 + (uri?.hashCode() ?: 0)
        result = result * 31 + (image?.hashCode() ?: 0)
        result = result * 31 + total.hashCode()
        return result
    }

    override fun toString(): String =
        "TagBusiness(normalizedNamed=$normalizedNamed, name=$name, externalId=$externalId, uri=$uri, image=$image, total=$total)"
}
