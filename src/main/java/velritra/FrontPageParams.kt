package velritra

/** What the offline download fetches (FrontPageLoader): the front page's url, if the route gave one. */
data class FrontPageParams(val url: String?)
