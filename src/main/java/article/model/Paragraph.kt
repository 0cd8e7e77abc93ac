/*
 * An article block of text content with a nullable author and a BlockType.
 */
package article.model

data class Paragraph (
    val content: String,
    val author: String?,
    val type: BlockType
): ArticleBlock()
