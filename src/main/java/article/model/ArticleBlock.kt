package article.model

/**
 * A block of an article's body (paragraph, photo, table, list, inset, live, recipe, social...).
 */
abstract class ArticleBlock
