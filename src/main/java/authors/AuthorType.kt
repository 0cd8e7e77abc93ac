package authors

/** The kind of a trending entry (the front page's story authors are Author). */
enum class AuthorType {
    Author,
}
