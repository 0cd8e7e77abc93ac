package app.content.model

/**
 * The values of a content's "numberAuthorsShow" property: how many of its authors a card names.
 * Either "all" spelling keeps every author; any other value keeps three.
 */
enum class AuthorFilter(val value: String) {
    ONE_AUTHOR("1"),
    TWO_AUTHORS("2"),
    ALL_AUTHORS_M("todos"),
    ALL_AUTHORS_F("todas"),
}
