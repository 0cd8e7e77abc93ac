/*
 * Carries byline data: authors, image author, date, location and comment details. isSpecial stays
 * mutable after construction.
 */
package app.content

data class Signature2 @JvmOverloads constructor(val authors: ArrayList<Any>, val imageAuthor: String?, val comment: Comments?, val showComments: Boolean, val formatDate: String, val location: String, var isSpecial: Boolean = false, val comments: Int) : ContentItem()
