/*
 * Paragraph block, built as ExpressBlock type 2, passing its visibility to the base class.
 */
package app.express.model

data class Paragraph(
    val text: String, override val isVisible: Boolean
):ExpressBlock(type = 2, isVisible = isVisible)
