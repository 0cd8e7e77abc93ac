/*
 * Picture block, built as ExpressBlock type 3, wrapping one ExpressNewsPicture.
 */
package app.express.model

data class Picture(
    val picture: ExpressNewsPicture
  ):ExpressBlock(type = 3)
