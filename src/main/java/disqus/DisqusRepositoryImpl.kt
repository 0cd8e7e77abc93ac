package disqus

import news.detail.NewsDetailRepository

/**
 * The Disqus repository: [api] is the client built on the Disqus sign and thread apis, which the
 * comments sign-in and the comment count refresh call.
 */
class DisqusRepositoryImpl(val api: NewsDetailRepository) : DisqusRepository
