/*
 * Holds an optional numeric code, an id and a post count.
 */
package app.disqus

data class DisqusDetailBusiness(
    val code: Int?,
    val id:String?,
    val posts: Int?
)
