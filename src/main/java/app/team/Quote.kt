package app.team

import my.QuoteBusiness

class Quote(quote: QuoteBusiness) {
    var text: String = ""
    var author: String = ""
    var source: String = ""

    /**
     * A missing description, author or position each become an empty string.
     */
    init {
        text = quote.description ?: ""
        author = quote.author ?: ""
        source = quote.authorPosition ?: ""
    }
}
