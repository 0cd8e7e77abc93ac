package search

/** Which part of the search screen shows: loading, the news results, the author or tag matches, or nothing found. */
enum class SearchState {
    Loading,
    ShowNews,
    ShowAuthors,
    ShowTags,
    Empty
}
