package feed

/**
 * A saved ("read later") article as the favourites store returns it; id is the article's url,
 * which the view model then loads in batches.
 */
data class ReadLaterBusiness(val id: String)
