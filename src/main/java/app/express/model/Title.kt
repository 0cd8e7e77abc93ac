/*
 * Title block, built as ExpressBlock type 0, holding a single line of text.
 */
package app.express.model

data class Title(val text: String):ExpressBlock(type = 0)
