/*
 * Immutable news item holding a title, article id and URL, with hand-written equality, hashing and
 * text output that follow the data-class pattern.
 */
package app.express2

class NewsInfo(
    val title: String,
    val articleId: String,
    val url: String
) {
    /**
     * Two items are equal only when all three strings are equal. The identity check skips the
     * comparisons.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is NewsInfo) return false
        if (this.title != other.title) return false
        if (this.articleId != other.articleId) return false
        if (this.url != other.url) return false
        return true
    }
    
    /**
     * The result is (h(title)*31 + h(articleId))*31 + h(url), with Int wraparound. For example,
     * hashes 1, 2 and 3 give 1026.
     */
    override fun hashCode(): Int {
        val hash = (title.hashCode() * 31 + articleId.hashCode()) * 31
        return url.hashCode() + hash
    }
    
    /**
     * For example, this produces NewsInfo(title=A, articleId=7, url=u).
     */
    override fun toString(): String {
        val builder = StringBuilder("NewsInfo(title=")
        builder.append(title)
        builder.append(", articleId=")
        builder.append(articleId)
        builder.append(", url=")
        builder.append(url)
        builder.append(")")
        return builder.toString()
    }
}
