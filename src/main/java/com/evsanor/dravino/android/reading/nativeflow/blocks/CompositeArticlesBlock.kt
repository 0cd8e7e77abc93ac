/*
 * Groups several article cards into one flow block whose type is supplied by the caller rather
 * than fixed.
 */
package com.evsanor.dravino.android.reading.nativeflow.blocks

class CompositeArticlesBlock(
    private val blockType: Int,
    val articles: List<ArticleCardView>
) : FlowBlock {
    override val type: Int
        get() = blockType

    /**
     * The id and token come from the first card, so articles must be non-empty or first() throws.
     */
    override val itemId: Long
        get() = articles.first().itemId.toLong()

    override val token: String?
        get() = articles.first().token
}
