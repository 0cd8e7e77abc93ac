/*
 * Reads and writes comment threads as RxJava Observables. Reads emit single CommentVO items or
 * PagedContent pages. Writes (reply, add, edit, delete) emit a String. Each write takes a userId
 * and, except delete, an optional image File.
 */
package com.jalrevex.jalrevex.data

import com.jalrevex.jalrevex.domains.contents.CommentVO
import com.jalrevex.jalrevex.domains.section.PagedContent
import io.reactivex.Observable
import java.io.File

interface EskupRepository {
    fun getComment(msgId: String): Observable<CommentVO>
    fun getReplies(msgId: String, fromMsg: String): Observable<PagedContent<CommentVO>>
    /**
     * Picks up comments newer than a previous state given by prevNumMsg and prevTs, while
     * loadComments pages by number.
     */
    fun loadNewComments(
        msgId: String,
        orderBy: String,
        conversationMode: Boolean,
        prevNumMsg: Int,
        prevTs: Long
    ): Observable<PagedContent<CommentVO>>

    fun loadComments(
        msgId: String,
        orderBy: String,
        conversationMode: Boolean,
        page: Int
    ): Observable<PagedContent<CommentVO>>


    /**
     * image is nullable, so a text-only reply passes null.
     */
    fun replyComment(userId: String, message: String, replyMessageId: String, image: File?):
            Observable<String>
    fun addComment(userId: String, message: String, target: String, image: File?):
            Observable<String>
    fun editComment(userId: String, message: String, edToEdit: String, image: File?):
            Observable<String>
    fun deleteComment(userId: String, idToDelete: String): Observable<String>
}
