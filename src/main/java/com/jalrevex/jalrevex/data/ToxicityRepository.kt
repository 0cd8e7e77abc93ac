/*
 * Posts a comment, emitting the resulting Comment, and checks a message's toxicity, emitting a
 * Toxicity.
 */
package com.jalrevex.jalrevex.data

import com.jalrevex.jalrevex.domains.news.Comment
import com.jalrevex.jalrevex.domains.news.Toxicity
import io.reactivex.Observable

interface ToxicityRepository {
    fun postComment(newsId: String, userId: String, message: String): Observable<Comment>
    fun checkToxicity(message: String): Observable<Toxicity>
}
