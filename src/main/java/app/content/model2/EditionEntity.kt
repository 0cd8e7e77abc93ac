/*
 * Describes one edition node; subEdition nests further entries of the same type.
 */
package app.content.model2

data class EditionEntity(
    val id: Int,
    val code: String,
    val name: String,
    val lang: String,
    val order: Int,
    val show: Boolean,
    val subEdition: List<EditionEntity>
)
