/*
 * Content item linking an author by url and id; detail may be null.
 */
package app.content

data class AboutAuthor(
    val url: String,
    val id: String,
    val detail: AuthorDetail?
) : ContentItem()
