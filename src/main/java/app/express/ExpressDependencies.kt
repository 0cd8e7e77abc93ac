/*
 * Groups the four repositories the express feature uses into one object; its companion object is
 * empty.
 */
package app.express

import app.config.MediaTtsRepository as AudioDetailRepository
import frontpage.FrontPageRepository
import news.detail.NewsDetailRepository

class ExpressDependencies(
    val frontPageRepository: FrontPageRepository,
    val expressRepository: ExpressRepository,
    val newsDetailRepository: NewsDetailRepository,
    val audioDetailRepository: AudioDetailRepository,
) {
    companion object
}
