/*
 * Opening block, built as ExpressBlock type 1, with text and a photo signature.
 */
package app.express.model

data class Opening(
    val photoSignature: String, val text: String
):ExpressBlock(type = 1)
