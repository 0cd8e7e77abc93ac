/*
 * Pops article cards from the head of a linked list until the requested count is met or the list
 * is empty.
 */
@file:JvmName("CompositeArticlesBlockKt")

package com.evsanor.dravino.android.reading.nativeflow.blocks

import java.util.LinkedList

fun LinkedList<FlowBlock>.pickArticles(elementsNeeded: Int): List<ArticleCardView> {
    val result = mutableListOf<ArticleCardView>()
    while (result.size < elementsNeeded && isNotEmpty())
        (pop() as ArticleCardView?)?.let { result += it }
    return result
}
