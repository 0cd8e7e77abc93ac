package disqus

/**
 * The Disqus comments repository an article's detail keeps (ArticleRepository.disqusRepo); the
 * comment count refresh reads its api through the implementation.
 */
interface DisqusRepository
