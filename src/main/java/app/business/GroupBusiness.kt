/*
 * Groups untyped contents under a name and type, with an optional header.
 */
package app.business

data class GroupBusiness(
    val name: String,
    val groupHeader: HeaderBusiness?,
    val type: String,
    val contents: ArrayList<Any?>,
    val resourceURL: String?,
    val resourcePhotos: ArrayList<Any?>?,
)
