package authors

/**
 * The author line of a team's news item: only a display name (the kicker's title).
 */
class AuthorInfo {
    var name: String = ""
}
