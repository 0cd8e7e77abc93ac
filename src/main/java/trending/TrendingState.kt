package trending

import authors.AuthorItem

/** The authors of the front page's stories (at most five, no repeats) the alerts suggest. */
data class TrendingState(val authors: List<AuthorItem>)
