/*
 * Maps a news item into display fields. The url becomes the id, the kicker title becomes the
 * author name, and hideImage becomes premium. The type defaults to "noticia".
 */
package app.team

import authors.AuthorInfo
import my.NewsBusiness

class News(news: NewsBusiness) {
    val id: String = news.url.orEmpty()
    var title: String = news.title ?: ""
    var summary: String = news.subtitle ?: ""
    var author: AuthorInfo? = news.kicker?.let {
        AuthorInfo().also { author ->
            author.name = it.title ?: ""
        }
    }
    var imageUrl: String? = news.image
    var premium: Boolean = news.hideImage ?: false
    var type: String = news.tipology ?: "noticia"

}
