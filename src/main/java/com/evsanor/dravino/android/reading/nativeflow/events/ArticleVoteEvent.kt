/*
 * Bundles an article id with an IntArray holding its vote result.
 */
package com.evsanor.dravino.android.reading.nativeflow.events

class ArticleVoteEvent(
    val articleId: String,
    val voteResult: IntArray,
)
