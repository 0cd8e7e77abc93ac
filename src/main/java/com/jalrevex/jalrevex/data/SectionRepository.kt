/*
 * Emits the comment details for an item identified by id and type.
 */
package com.jalrevex.jalrevex.data

import com.jalrevex.jalrevex.domains.section.CommentDetail
import io.reactivex.Observable

interface SectionRepository {
    fun getCommentNumber(id: String, type: String) : Observable<CommentDetail>
}
