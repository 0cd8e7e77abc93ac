/*
 * Plain author record in which every field, including id, is nullable.
 */
package app.business

data class AuthorsBusiness(
    val id:String?, val url:String?, val name:String?, val image:String?,
    val externalId:String?
)
